/*
 * Starts the app's check pipeline in onCreate and logs the recorded results once the checks report
 * back. onCreate fills the static Stores slots first. It then builds a config whose item list is
 * empty, a ComponentFactory that holds a nested factory for this package plus a DeviceFingerprint,
 * and finally the SdkInitializer, passing itself as the InitializationCallback. onInitialized
 * reads factory.container, so it depends on onCreate having already assigned factory.
 */
package app.start;

import android.app.Application;
import android.util.Log;

import java.util.Map;

import app.callbacks.InitializationCallback;
import app.checks.CheckBinder;
import app.checks.CheckConfig;
import app.checks.SdkInitializer;
import app.config.ConfigData;
import app.data.Stores;
import app.security.ComponentFactory;
import app.security.ConfigMap;
import app.security.DeviceFingerprint;
import app.security.DeviceStatePayload;
import app.security.SharedPrefsStore;
import app.strings.StringCodec;

/**
 * The app's start: builds what SdkInitializer takes and creates it, which sets the checks going.
 * The shared stores are set first. The signature check's settings come from the config's items,
 * the allowed signing-certificate digests: none is configured, so the list is empty.
 */
public class StartApplication extends Application implements InitializationCallback {
    static final String TAG = "StartApplication";

    public ComponentFactory factory;
    public SdkInitializer sdk;

    @Override
    public void onCreate() {
        super.onCreate();
        // The stores are assigned before any component that might read Stores is constructed.
        Stores.indexStore = new SharedPrefsStore(this, "report_index", new String[0]);
        // The preference names pass through StringCodec, which returns its input unchanged, so the
        // quoted text is the name actually used.
        Stores.primaryCache = new SharedPrefsStore(this, StringCodec.decode(StringCodec.fromHex("CC1CF3E6BECFD0978A")), new String[0]);
        Stores.secondaryCache = new SharedPrefsStore(this, StringCodec.decode(StringCodec.fromHex("D81CFFF1B0C6DDB69B46B961B564")), new String[0]);
        ConfigData data = new ConfigData();
        // An empty array, not null, so code iterating the items sees zero entries.
        data.items = new String[0];
        CheckConfig checkConfig = new CheckConfig(true, data);
        factory = new ComponentFactory(null, null, null, new ComponentFactory(getPackageName(), checkConfig.provider, null, null),
                getPackageName(), new DeviceFingerprint(this));
        sdk = new SdkInitializer(this, new CheckBinder(this, 17), getPackageName(), factory, checkConfig, this);
    }

    @Override
    public void onInitialized() {
        Log.i(TAG, "checks initialized");
        // Assumes the container is a ConfigMap. The map's own lock is held while iterating, so
        // writers that synchronize on it cannot change the entries during the loop.
        ConfigMap results = (ConfigMap) factory.container;
        synchronized (results) {
            for (Object entry : results.map.entrySet()) {
                // Each value is cast to DeviceStatePayload; a value of any other type would throw
                // ClassCastException here.
                DeviceStatePayload result = (DeviceStatePayload) ((Map.Entry) entry).getValue();
                Log.i(TAG, "recorded " + ((Map.Entry) entry).getKey() + ": " + result.details + " at " + result.timestamp);
            }
        }
    }
}
