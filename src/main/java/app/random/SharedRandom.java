package app.random;

import java.security.SecureRandom;
import java.util.Random;

/** The one random source used to overwrite sensitive bytes. */
public final class SharedRandom {
    public static final Random RANDOM = new SecureRandom();

    private SharedRandom() {
    }
}
