// Stand-in for the native sender behind Natives.a.e(payload, endpoint, appId, header), which
// can't be had here: it sends nothing, keeps each call's arguments in `sent` and logs them.
package com.aheaditec.talsec_security.security;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Natives {
    public static final Natives a = new Natives();
    public final List<String[]> sent = new ArrayList<>();

    public synchronized void e(String payload, String endpoint, String appId, String header) {
        sent.add(new String[]{payload, endpoint, appId, header});
        Log.i("Natives", "payload to " + endpoint + ": " + payload);
    }
}
