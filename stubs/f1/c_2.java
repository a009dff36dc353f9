// Stand-in for androidx's LocalBroadcastManager (obfuscated as f1.c_2): a(Context) is getInstance,
// b(Intent) is sendBroadcast. It delivers inside the app by sending the intent to the app's own
// package.
package f1;

import android.content.Context;
import android.content.Intent;

public final class c_2 {
    private static c_2 instance;
    private final Context context;

    private c_2(Context context) {
        this.context = context;
    }

    public static synchronized c_2 a(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new c_2(context.getApplicationContext());
        }
        return instance;
    }

    public final boolean b(Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        return true;
    }
}
