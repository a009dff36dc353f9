/*
 * Contract for components that are set up with the application context and that report readiness
 * through isReady.
 */
package app.security;

import android.content.Context;

public interface Initializable {
    void initialize(Context applicationContext);
    boolean isReady();
}
