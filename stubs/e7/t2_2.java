// Stands in for the measurement library's event-script config: the scripts set for one app.
package e7;

import java.util.List;

public class t2_2 {
    private final List<String> scripts;

    public t2_2(List<String> scripts) {
        this.scripts = scripts;
    }

    public int r() {
        return scripts.size();
    }
}
