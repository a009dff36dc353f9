// Stands in for play-services' support lifecycle fragment: r0 the stage reached, s0 the saved bundles.
package i6;

import android.os.Bundle;

public class u0_2 {
    public int r0;
    public Bundle s0;
}
