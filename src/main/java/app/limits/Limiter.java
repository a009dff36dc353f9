package app.limits;

/**
 * Created by every EventQueue; nothing reads it yet.
 */
public final class Limiter {
}
