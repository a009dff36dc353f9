// Stand-in for the outside keys map (obfuscated s1.b0_2), built with its owner and whether it holds internal keys.
package s1;

public final class b0_2 {
    public b0_2(Object a, boolean b) {
    }
}
