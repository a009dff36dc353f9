/*
 * Calls Initializer.warmUp once, when the class is first loaded, with two fixed encoded strings.
 */
package app.security;

import app.init.Initializer;

public final class Bootstrap {
    static {
        Initializer.warmUp("D911FBE69EDBDC878B42BF7CAF44E1DF7E4D", "D84DF52689586E7D36FB75A289859144AB5606D2C2");
    }
}
