// Stands in for the inject library's source options.
package factories;

public final class SourceOptions {
}
