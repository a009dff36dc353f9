// Stand-in for the outside component declaration (obfuscated q8.a_2): its dependencies (c) and published event types (g).
package q8;

import java.util.Set;

public final class a_2 {
    public final Set c;
    public final Set g;

    public a_2(Set c, Set g) {
        this.c = c;
        this.g = g;
    }
}
