// Stand-in for the outside array helper (obfuscated jd.d_2): w0 joins an array's items with ", ".
package jd;

public final class d_2 {
    private d_2() {
    }

    public static String w0(Object[] items) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(items[i]);
        }
        return sb.toString();
    }
}
