package app.deviceinfo;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** The device's identifiers: the secure-settings id first, the build fingerprint second. */
public final class DeviceInfo {
    public final String primary;
    public final String secondary;

    public DeviceInfo(Context context) {
        this.primary = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        this.secondary = Build.FINGERPRINT;
    }
}
