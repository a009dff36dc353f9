// Stand-in for the outside metadata file store (obfuscated x8.g_2), built on a file storage.
package x8;

public final class g_2 {
    public g_2(b9.b_2 a) {
    }
}
