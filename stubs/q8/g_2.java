// Stand-in for the outside component runtime (obfuscated q8.g_2): the container that serves lookups.
package q8;

public interface g_2 extends b_2 {
}
