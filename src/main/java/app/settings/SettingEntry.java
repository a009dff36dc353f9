package app.settings;

/** One system setting's value (null when unset). */
public final class SettingEntry {
    public final String value;

    public SettingEntry(String value) {
        this.value = value;
    }
}
