// Stands in for the cloud-messaging library's IPC client. There is no messaging service on this host:
// each request is kept in b and its task fails as the client does when the service is missing.
package f6;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

public class q_2 {
    private static q_2 instance;
    public int a = 1;
    public final ArrayList<o_2> b = new ArrayList<>();

    public static synchronized q_2 i(Context context) {
        if (instance == null) {
            instance = new q_2();
        }
        return instance;
    }

    public synchronized m7.p_2 j(o_2 request) {
        b.add(request);
        request.e.c(new IOException("MISSING_INSTANCEID_SERVICE"));
        return request.e;
    }
}
