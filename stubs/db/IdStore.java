// Stand-in for the outside id store (db.IdStore): reads the current user id from the process uid.
package db;

import android.os.Process;
import android.os.UserHandle;

public final class IdStore {
    private IdStore() {
    }

    public static int readId() {
        return UserHandle.getUserId(Process.myUid());
    }
}
