package app.checks;

/**
 * The type the checks keep their BroadcastSender under.
 */
public interface CheckState {
}
