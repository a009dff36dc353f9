// Stand-in for the outside dependency declaration (obfuscated q8.j_2): the type (a), its cardinality (b, 2 = set)
// and its injection form (c: 0 direct, 1 provider, 2 deferred).
package q8;

public final class j_2 {
    public final p_2 a;
    public final int b;
    public final int c;

    public j_2(p_2 a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public final boolean a() {
        return this.b == 2;
    }
}
