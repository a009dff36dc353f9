// Stands in for the measurement library's feature flags.
package measurement;

import java.util.HashSet;
import java.util.Set;

public final class Flags {
    public static final String TRIGGER_RETRY = "trigger_retry";
    public final Set<String> enabled = new HashSet<>();

    /** appId null asks for the global value. */
    public boolean isEnabled(String appId, String flag) {
        return enabled.contains(flag);
    }
}
