package app.security;

/**
 * Type of the store a Registry holds.
 */
public interface KeyValueStore {
}
