package app.checks;

/**
 * The type BroadcastSender keeps its StateStore under; EventQueue.setFlag casts it back.
 */
public interface FlagHolder {
}
