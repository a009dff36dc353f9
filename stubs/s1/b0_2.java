// Stand-in for the outside keys map (obfuscated s1.b0_2): kept with its owner and whether it holds internal keys.
package s1;

public final class b0_2 {
    public final Object a;
    public final boolean b;

    public b0_2(Object a, boolean b) {
        this.a = a;
        this.b = b;
    }
}
