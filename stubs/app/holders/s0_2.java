// Stands in for the measurement library's bundle receiver.
package app.holders;

import android.os.Bundle;
import android.os.RemoteException;

public interface s0_2 {
    void b(Bundle bundle) throws RemoteException;
}
