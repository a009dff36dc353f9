// Stands in for the cloud-messaging library's one-way request: id, message type, data and its task.
package f6;

import android.os.Bundle;

public class o_2 {
    public final int a;
    public final int b;
    public final Bundle c;
    public final int d;
    public final m7.p_2 e = new m7.p_2();

    public o_2(int a, int b, Bundle c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
