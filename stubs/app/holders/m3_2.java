// Stands in for the measurement library's event parameter builder.
package app.holders;

public class m3_2 {
    final n3_2 param = new n3_2();

    public void k(String name) {
        param.name = name;
    }

    public void string(String value) {
        param.text = value;
    }

    public void number(long value) {
        param.number = value;
    }

    public void decimal(double value) {
        param.decimal = value;
    }
}
