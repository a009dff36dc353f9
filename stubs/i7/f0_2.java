// Stands in for the measurement service's remote interface.
package i7;

import android.os.Bundle;
import android.os.RemoteException;

public interface f0_2 {
    String Y0(r3_2 app) throws RemoteException;

    void h(Bundle params, r3_2 app) throws RemoteException;
}
