package app.security;

/**
 * What SecurityContext hands on to its ThreatReporter as the owner of the reports (the
 * SdkInitializer that creates them).
 */
public interface ReportConfig {
}
