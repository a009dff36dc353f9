// Stands in for the install referrer service's interface.
package app.holders;

import android.os.IInterface;

public interface j0_2 extends IInterface {
}
