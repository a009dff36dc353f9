package app.checks;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import java.util.List;

import app.security.CheckFlags;
import app.security.DeviceState;
import sources.Source;

/**
 * Type picks the role, as in MasterKeyHolder: a source wrapped with the list its factory holds
 * (MasterKeyHolder's), or, built from a Context, the checks' flag store (the app's preferences)
 * that for type 17 also reads the device's storage encryption state.
 */
public final class CheckBinder implements Source {
    public final int type;
    public final int flags;
    public final Object primary;
    public final Object secondary;

    public CheckBinder(Source source, List list, int type, int flags) {
        this.type = type;
        this.flags = flags;
        this.primary = source;
        this.secondary = list;
    }

    public CheckBinder(Context context, int type) {
        this.type = type;
        this.flags = 0;
        this.primary = context;
        this.secondary = null;
    }

    public final void putFlag(CheckFlags key, boolean value) {
        ((Context) primary).getSharedPreferences(CheckBinder.class.getName(), Context.MODE_PRIVATE)
                .edit().putBoolean(key.name(), value).apply();
    }

    /**
     * Encryption being switched on reads as ENABLED, unsupported as DISABLED.
     */
    public final DeviceState readState() {
        DevicePolicyManager policy = ((Context) primary).getSystemService(DevicePolicyManager.class);
        if (policy == null) {
            return DeviceState.UNKNOWN;
        }
        switch (policy.getStorageEncryptionStatus()) {
            case DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE:
            case DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_DEFAULT_KEY:
            case DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER:
                return DeviceState.ACTIVE;
            case DevicePolicyManager.ENCRYPTION_STATUS_ACTIVATING:
                return DeviceState.ENABLED;
            case DevicePolicyManager.ENCRYPTION_STATUS_INACTIVE:
                return DeviceState.INACTIVE;
            case DevicePolicyManager.ENCRYPTION_STATUS_UNSUPPORTED:
                return DeviceState.DISABLED;
            default:
                return DeviceState.UNKNOWN;
        }
    }
}
