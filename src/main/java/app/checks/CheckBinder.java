package app.checks;

import java.util.List;

import sources.Source;

/**
 * A source wrapped with the list its factory holds; type picks the role, as in MasterKeyHolder.
 */
public final class CheckBinder implements Source {
    public final int type;
    public final int flags;
    public final Object primary;
    public final Object secondary;

    public CheckBinder(Source source, List list, int type, int flags) {
        this.type = type;
        this.flags = flags;
        this.primary = source;
        this.secondary = list;
    }
}
