package app.deviceinfo;

/** Which identifiers DeviceInfo collects. */
public enum InfoMode {
    DEFAULT
}
