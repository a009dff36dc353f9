package app.start;

import android.app.Application;
import android.util.Log;

import java.util.Map;

import app.callbacks.InitializationCallback;
import app.checks.CheckBinder;
import app.checks.CheckConfig;
import app.checks.SdkInitializer;
import app.config.ConfigData;
import app.security.ComponentFactory;
import app.security.ConfigMap;
import app.security.DeviceFingerprint;
import app.security.DeviceStatePayload;

/**
 * The app's start: builds what SdkInitializer takes and creates it, which sets the checks going.
 * The signature check's certificate list is empty: no signing certificate is configured.
 */
public class StartApplication extends Application implements InitializationCallback {
    static final String TAG = "StartApplication";

    public ComponentFactory factory;
    public SdkInitializer sdk;

    @Override
    public void onCreate() {
        super.onCreate();
        ComponentFactory certificates = new ComponentFactory(0);
        certificates.providerSets = new String[0];
        factory = new ComponentFactory(null, null, null, certificates, getPackageName(), new DeviceFingerprint(this));
        sdk = new SdkInitializer(this, new CheckBinder(this, 17), getPackageName(), factory,
                new CheckConfig(true, new ConfigData()), this);
    }

    @Override
    public void onInitialized() {
        Log.i(TAG, "checks initialized");
        ConfigMap results = (ConfigMap) factory.container;
        synchronized (results) {
            for (Object entry : results.map.entrySet()) {
                DeviceStatePayload result = (DeviceStatePayload) ((Map.Entry) entry).getValue();
                Log.i(TAG, "recorded " + ((Map.Entry) entry).getKey() + ": " + result.details + " at " + result.timestamp);
            }
        }
    }
}
