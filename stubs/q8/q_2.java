// Stand-in for the outside restricted publisher (obfuscated q8.q_2): a publisher kept with the event types it may publish.
package q8;

import java.util.Set;

public final class q_2 implements o9.c_2 {
    public final Set a;
    public final o9.c_2 b;

    public q_2(Set a, o9.c_2 b) {
        this.a = a;
        this.b = b;
    }
}
