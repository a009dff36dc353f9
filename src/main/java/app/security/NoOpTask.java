/*
 * Event-queue task that never reports ready and does nothing on initialize; loading the class
 * calls Initializer.load with two hex strings.
 */
package app.security;

import android.content.Context;
import app.checks.EventQueue;
import app.init.Initializer;

public final class NoOpTask extends EventQueue {


    public NoOpTask(SecurityContext context) {
        super(context);
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void initialize(Context context) {

    }

    static {
        Initializer.load("D402FFE0B7C2C0", "DA10B4178A76180B5054D64167CAA9377CE93064C8179ED84BE332A72B4E299796117C30B15A");
    }

}
