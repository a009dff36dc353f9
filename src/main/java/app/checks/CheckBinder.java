package app.checks;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import app.security.CheckFlags;
import app.security.DeviceState;

/**
 * The checks' flag store (the app's preferences) and, for kind 17, the reader of the device's
 * storage encryption state.
 */
public final class CheckBinder {
    public final Context context;
    public final int kind;

    public CheckBinder(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public final void putFlag(CheckFlags key, boolean value) {
        context.getSharedPreferences(CheckBinder.class.getName(), Context.MODE_PRIVATE)
                .edit().putBoolean(key.name(), value).apply();
    }

    /**
     * Encryption being switched on reads as ENABLED, unsupported as DISABLED.
     */
    public final DeviceState readState() {
        DevicePolicyManager policy = context.getSystemService(DevicePolicyManager.class);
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
