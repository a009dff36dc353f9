// Stands in for the measurement library's numeric expression value.
package app.holders;

public final class NumericExpression extends Expression {
    private final double value;

    public NumericExpression(double value) {
        this.value = value;
    }

    @Override
    public Double numberValue() {
        return value;
    }
}
