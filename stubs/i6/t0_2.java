// Stands in for play-services' lifecycle fragment: w the stage reached, x the saved callback bundles.
package i6;

import android.os.Bundle;

public class t0_2 {
    public int w;
    public Bundle x;
}
