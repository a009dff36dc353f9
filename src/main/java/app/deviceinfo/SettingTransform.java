package app.deviceinfo;

import app.function.UnaryFunction;
import app.settings.SettingEntry;

/** Turns a setting into the text that is hashed: its value, or nothing when it is unset. */
public final class SettingTransform implements UnaryFunction {
    public static final SettingTransform INSTANCE = new SettingTransform();

    @Override
    public Object invoke(Object entry) {
        String value = ((SettingEntry) entry).value;
        return value != null ? value : "";
    }
}
