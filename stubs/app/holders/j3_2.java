// Stands in for the measurement library's event message: a timestamp and parameters, written out
// by c() as bytes.
package app.holders;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class j3_2 {
    long timestamp;
    final ArrayList<n3_2> params = new ArrayList<>();

    public static i3_2 E() {
        return new i3_2();
    }

    public static void B(long timestamp, j3_2 message) {
        message.timestamp = timestamp;
    }

    public byte[] c() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeLong(timestamp);
            out.writeInt(params.size());
            for (n3_2 param : params) {
                param.write(out);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
