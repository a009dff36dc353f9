// Stand-in for the outside string helper (obfuscated b1.u_2): j joins two strings.
package b1;

public final class u_2 {
    private u_2() {
    }

    public static String j(String a, String b) {
        return a + b;
    }
}
