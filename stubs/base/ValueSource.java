// Stand-in for the outside library's value-source interface (base.ValueSource): one get().
package base;

public interface ValueSource {
    Object get();
}
