// Stand-in for the outside event publisher type (obfuscated o9.c_2).
package o9;

public interface c_2 {
}
