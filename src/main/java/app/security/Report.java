package app.security;

/**
 * The report settings that InstallerCheck and the permission scan read; ReportBuilder is the one kind.
 */
public interface Report {
}
