package app.deviceinfo;

/** The mode DeviceFingerprint.collect hands to its device-info task; DeviceInfo has one way to collect. */
public enum InfoMode {
    DEFAULT
}
