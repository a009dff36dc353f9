package app.fingerprint;

/** The helper DeviceFingerprint keeps one shared instance of; nothing reads it. */
public final class FingerprintHelper {
}
