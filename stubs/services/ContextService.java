// Stands in for the services library's service built from a context and its configuration.
package services;

import android.content.Context;

public final class ContextService {
    public final Context context;
    public final ServiceConfig config;

    public ContextService(Context context, ServiceConfig config) {
        this.context = context;
        this.config = config;
    }
}
