// Stands in for the measurement library's holder of the current variable scope.
package scopes;

public final class ScopeHolder {
    public Object current;

    public ScopeHolder(Object current) {
        this.current = current;
    }
}
