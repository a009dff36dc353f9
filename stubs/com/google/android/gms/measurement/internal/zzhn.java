// Stands in for the measurement library's service binder, which hands calls to its service f.
package com.google.android.gms.measurement.internal;

import i7.r3_2;
import i7.t_2;
import i7.v3_2;

public class zzhn {
    public final v3_2 f;

    public zzhn(v3_2 f) {
        this.f = f;
    }

    public void i1(t_2 event, r3_2 app) {
        f.b0();
        f.s(event, app.v);
    }
}
