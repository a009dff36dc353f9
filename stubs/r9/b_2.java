// Stand-in for the outside deferred type (obfuscated r9.b_2).
package r9;

public interface b_2 {
}
