// Stand-in for the outside qualified type key (obfuscated q8.p_2): equal for the same class.
package q8;

public final class p_2 {
    public final Class type;

    private p_2(Class type) {
        this.type = type;
    }

    public static p_2 a(Class type) {
        return new p_2(type);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof p_2 && ((p_2) other).type.equals(this.type);
    }

    @Override
    public int hashCode() {
        return this.type.hashCode();
    }

    @Override
    public String toString() {
        return this.type.getName();
    }
}
