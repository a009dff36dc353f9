// Stands in for the install referrer service's binder proxy.
package e7;

import android.os.IBinder;

import app.holders.j0_2;

public class k0_2 extends x6.a_2 implements j0_2 {
    public static final String DESCRIPTOR = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";

    public k0_2(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
