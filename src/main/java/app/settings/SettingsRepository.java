/*
 * Exposes a fixed set of Android global, secure and system settings as entries that are read
 * lazily. Each public field is a Lazy bound to one table code and one setting name. Calling get on
 * it queries the matching Settings table through the repository's ContentResolver on the first
 * call, then caches the answer in a SettingEntry. Lazy is an inner class that reads resolver from
 * its enclosing repository, so the repository must have been built with a resolver before any get
 * is called.
 */
package app.settings;

import android.content.ContentResolver;
import android.provider.Settings;

/** The system settings a fingerprint is made of, each read once on first use. */
public final class SettingsRepository {
    /**
     * Table codes that Lazy.get dispatches on. Any code other than GLOBAL or SECURE falls through
     * to the system table, so these three are the only meaningful values.
     */
    private static final int GLOBAL = 0;
    private static final int SECURE = 1;
    private static final int SYSTEM = 2;

    /**
     * Shared by every Lazy of this repository for all reads; it is not checked for null here.
     */
    private final ContentResolver resolver;

    /**
     * Field initializers run before the constructor body assigns resolver. That does no harm,
     * because a Lazy touches resolver only inside get, never when it is created.
     */
    public final Lazy adbEnabled = new Lazy(GLOBAL, Settings.Global.ADB_ENABLED);
    public final Lazy developmentSettingsEnabled = new Lazy(GLOBAL, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED);
    public final Lazy httpProxy = new Lazy(GLOBAL, Settings.Global.HTTP_PROXY);
    public final Lazy transitionAnimationScale = new Lazy(GLOBAL, Settings.Global.TRANSITION_ANIMATION_SCALE);
    public final Lazy windowAnimationScale = new Lazy(GLOBAL, Settings.Global.WINDOW_ANIMATION_SCALE);
    public final Lazy dataRoaming = new Lazy(GLOBAL, Settings.Global.DATA_ROAMING);
    public final Lazy accessibilityEnabled = new Lazy(SECURE, Settings.Secure.ACCESSIBILITY_ENABLED);
    public final Lazy defaultInputMethod = new Lazy(SECURE, Settings.Secure.DEFAULT_INPUT_METHOD);
    public final Lazy rttCallingMode = new Lazy(SECURE, Settings.Secure.RTT_CALLING_MODE);
    public final Lazy touchExplorationEnabled = new Lazy(SECURE, Settings.Secure.TOUCH_EXPLORATION_ENABLED);
    public final Lazy alarmAlert = new Lazy(SYSTEM, Settings.System.ALARM_ALERT);
    public final Lazy dateFormat = new Lazy(SYSTEM, Settings.System.DATE_FORMAT);
    public final Lazy screenBrightness = new Lazy(SYSTEM, Settings.System.SCREEN_BRIGHTNESS);
    public final Lazy fontScale = new Lazy(SYSTEM, Settings.System.FONT_SCALE);
    public final Lazy screenOffTimeout = new Lazy(SYSTEM, Settings.System.SCREEN_OFF_TIMEOUT);
    public final Lazy textAutoCaps = new Lazy(SYSTEM, Settings.System.TEXT_AUTO_CAPS);
    public final Lazy textAutoPunctuate = new Lazy(SYSTEM, Settings.System.TEXT_AUTO_PUNCTUATE);
    public final Lazy textAutoReplace = new Lazy(SYSTEM, Settings.System.TEXT_AUTO_REPLACE);
    public final Lazy textShowPassword = new Lazy(SYSTEM, Settings.System.TEXT_SHOW_PASSWORD);
    public final Lazy time12Or24 = new Lazy(SYSTEM, Settings.System.TIME_12_24);
    public final Lazy airplaneModeOn = new Lazy(GLOBAL, Settings.Global.AIRPLANE_MODE_ON);
    public final Lazy autoTime = new Lazy(GLOBAL, Settings.Global.AUTO_TIME);
    public final Lazy autoTimeZone = new Lazy(GLOBAL, Settings.Global.AUTO_TIME_ZONE);
    public final Lazy bluetoothOn = new Lazy(GLOBAL, Settings.Global.BLUETOOTH_ON);
    public final Lazy stayOnWhilePluggedIn = new Lazy(GLOBAL, Settings.Global.STAY_ON_WHILE_PLUGGED_IN);
    public final Lazy wifiOn = new Lazy(GLOBAL, Settings.Global.WIFI_ON);
    public final Lazy animatorDurationScale = new Lazy(GLOBAL, Settings.Global.ANIMATOR_DURATION_SCALE);
    public final Lazy alwaysFinishActivities = new Lazy(GLOBAL, Settings.Global.ALWAYS_FINISH_ACTIVITIES);
    public final Lazy waitForDebugger = new Lazy(GLOBAL, Settings.Global.WAIT_FOR_DEBUGGER);
    public final Lazy enabledInputMethods = new Lazy(SECURE, Settings.Secure.ENABLED_INPUT_METHODS);
    public final Lazy enabledAccessibilityServices = new Lazy(SECURE, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
    public final Lazy skipFirstUseHints = new Lazy(SECURE, Settings.Secure.SKIP_FIRST_USE_HINTS);
    public final Lazy ttsDefaultRate = new Lazy(SECURE, Settings.Secure.TTS_DEFAULT_RATE);
    public final Lazy ttsDefaultPitch = new Lazy(SECURE, Settings.Secure.TTS_DEFAULT_PITCH);
    public final Lazy screenBrightnessMode = new Lazy(SYSTEM, Settings.System.SCREEN_BRIGHTNESS_MODE);
    public final Lazy accelerometerRotation = new Lazy(SYSTEM, Settings.System.ACCELEROMETER_ROTATION);
    public final Lazy soundEffectsEnabled = new Lazy(SYSTEM, Settings.System.SOUND_EFFECTS_ENABLED);
    public final Lazy hapticFeedbackEnabled = new Lazy(SYSTEM, Settings.System.HAPTIC_FEEDBACK_ENABLED);
    public final Lazy dtmfToneWhenDialing = new Lazy(SYSTEM, Settings.System.DTMF_TONE_WHEN_DIALING);
    public final Lazy ringtone = new Lazy(SYSTEM, Settings.System.RINGTONE);

    public SettingsRepository(ContentResolver resolver) {
        this.resolver = resolver;
    }

    /** One setting, read from its table the first time get is called and kept afterwards. */
    public final class Lazy {
        /**
         * One of GLOBAL, SECURE or SYSTEM; it picks which Settings class get reads from.
         */
        private final int table;
        private final String name;
        /**
         * Null until the first get. After that it is never null again, because get always stores a
         * new SettingEntry, even when the setting is unset.
         */
        private SettingEntry entry;

        Lazy(int table, String name) {
            this.table = table;
            this.name = name;
        }

        /**
         * Synchronized on this Lazy, so two threads making the first call do only one read. The
         * cache test is on entry, not on its value, so an unset setting is also read only once.
         * For example, if ADB_ENABLED is absent, the first call stores SettingEntry(null), and
         * every later call returns that same object without querying again.
         */
        public synchronized SettingEntry get() {
            if (entry == null) {
                String value;
                if (table == GLOBAL) {
                    value = Settings.Global.getString(resolver, name);
                } else if (table == SECURE) {
                    value = Settings.Secure.getString(resolver, name);
                } else {
                    // Reached for SYSTEM and for any unexpected table code.
                    value = Settings.System.getString(resolver, name);
                }
                entry = new SettingEntry(value);
            }
            return entry;
        }
    }
}
