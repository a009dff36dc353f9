// Stand-in for the outside installations API type (obfuscated s9.d_2).
package s9;

public interface d_2 {
}
