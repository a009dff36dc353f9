package app.holders;

/**
 * The settings object that ProviderHolder hands out.
 */
public final class Settings {
}
