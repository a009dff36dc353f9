// Stands in for the cloud-messaging library's received message, which wraps the delivered intent.
package f6;

import android.content.Intent;

public class a_2 {
    public final Intent v;

    public a_2(Intent v) {
        this.v = v;
    }
}
