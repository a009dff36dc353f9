// Stands in for the inject library's source key.
package factories;

public final class SourceKey {
}
