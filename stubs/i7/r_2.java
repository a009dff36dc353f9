// Stands in for the measurement library's event parameters, kept in bundle v.
package i7;

import android.os.Bundle;

public class r_2 {
    public final Bundle v;

    public r_2(Bundle v) {
        this.v = v;
    }

    public Bundle j() {
        return new Bundle(v);
    }

    @Override
    public String toString() {
        return v.toString();
    }
}
