// Stands in for the measurement library's expression value; not a number unless numeric.
package app.holders;

public class Expression {
    public Double numberValue() {
        return Double.NaN;
    }
}
