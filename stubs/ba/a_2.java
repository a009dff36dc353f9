// Stand-in for the outside config resolver type (obfuscated ba.a_2).
package ba;

public interface a_2 {
}
