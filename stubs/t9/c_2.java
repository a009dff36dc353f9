// Stand-in for the outside registration status type (obfuscated t9.c_2).
package t9;

public final class c_2 {
}
