// Stand-in for the outside provider of a value (obfuscated sc.a_2).
package sc;

public interface a_2 {
    Object get();
}
