package app.core;

import android.content.Context;

import app.settings.SettingsRepository;

import java.util.concurrent.Executors;

/** What fingerprint collection runs on: the context, an executor and the settings repository. */
public final class ServiceHolder {
    public final Context context;
    public final Object executor;
    public final Object repository;

    public ServiceHolder(Context context) {
        this.context = context;
        this.executor = Executors.newSingleThreadExecutor();
        this.repository = new SettingsRepository(context.getContentResolver());
    }
}
