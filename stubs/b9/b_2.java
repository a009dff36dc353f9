// Stand-in for the outside file storage type (obfuscated b9.b_2).
package b9;

public interface b_2 {
}
