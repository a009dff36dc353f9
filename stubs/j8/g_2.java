// Stand-in for the outside app handle type (obfuscated j8.g_2).
package j8;

public interface g_2 {
}
