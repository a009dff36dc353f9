// Stands in for the measurement library's event parameter message: a name and one typed value.
package app.holders;

import java.io.DataOutputStream;
import java.io.IOException;

public class n3_2 {
    String name = "";
    String text;
    Long number;
    Double decimal;

    public static m3_2 F() {
        return new m3_2();
    }

    void write(DataOutputStream out) throws IOException {
        out.writeUTF(name);
        if (text != null) {
            out.writeByte(1);
            out.writeUTF(text);
        } else if (number != null) {
            out.writeByte(2);
            out.writeLong(number);
        } else if (decimal != null) {
            out.writeByte(3);
            out.writeDouble(decimal);
        } else {
            out.writeByte(0);
        }
    }
}
