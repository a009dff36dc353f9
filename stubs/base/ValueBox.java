// Stand-in for the outside library's value box (base.ValueBox): holds what its source makes.
package base;

public final class ValueBox {
    public volatile Object value;

    public ValueBox(ValueSource source) {
        this.value = source.get();
    }
}
