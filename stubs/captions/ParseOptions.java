// Stands in for the media library's subtitle output options: cues ending before startUs are left out.
package captions;

public final class ParseOptions {
    public long startUs;
}
