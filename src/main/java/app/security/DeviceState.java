package app.security;

/**
 * The device's storage encryption state as CheckBinder.readState reports it.
 */
public enum DeviceState {
    ENABLED,
    ACTIVE,
    DISABLED,
    INACTIVE,
    UNKNOWN
}
