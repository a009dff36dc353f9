// Stand-in for the outside background worker type (obfuscated x9.w_2).
package x9;

public interface w_2 {
}
