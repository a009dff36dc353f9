// Stand-in for the outside bounded list (obfuscated h0.h_2), built with its capacity and its mode.
package h0;

public final class h_2 {
    public h_2(int a, int b) {
    }
}
