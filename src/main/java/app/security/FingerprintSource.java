package app.security;

/** What the settings holder hands the checks as the device's fingerprint. */
public interface FingerprintSource {
}
