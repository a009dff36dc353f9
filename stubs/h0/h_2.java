// Stand-in for the outside bounded list (obfuscated h0.h_2): its capacity and its mode.
package h0;

public final class h_2 {
    public final int a;
    public final int b;

    public h_2(int a, int b) {
        this.a = a;
        this.b = b;
    }
}
