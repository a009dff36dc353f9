package app.limits;

/**
 * Created by every EventQueue; nothing reads it.
 */
public final class Limiter {
}
