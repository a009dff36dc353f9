package app.settings;

/** One system setting: its name and its value (null when unset). */
public final class SettingEntry {
    public final String name;
    public final String value;

    public SettingEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
