// Stand-in for the outside provider type (obfuscated r9.c_2).
package r9;

public interface c_2 {
}
