// Stands in for the measurement library's argument that hands a rule the scope holder.
package app.holders;

import scopes.ScopeHolder;

public final class ScopeArgument extends Expression {
    public final ScopeHolder holder;

    public ScopeArgument(ScopeHolder holder) {
        this.holder = holder;
    }
}
