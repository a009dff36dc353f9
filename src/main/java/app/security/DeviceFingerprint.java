/*
 * Builds a device fingerprint from asynchronous work and lets readers block until it is available.
 * The constructor starts a task on the instance's own single-thread executor, collect hands
 * another task to the caller's executor with a callback bound to this object, and computeHash
 * turns 40 values from a SettingsRepository into a 128-bit hex hash. Results land in the shared
 * fields info and hash, and readers wait on the latch ready while their field is still null.
 */
package app.security;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DeviceFingerprint implements FingerprintSource {
    public static final app.fingerprint.FingerprintHelper sharedHelper = new app.fingerprint.FingerprintHelper();

    public static volatile DeviceFingerprint instance;

    /**
     * Filled in asynchronously and null until then, which is why the getters wait on ready while
     * it is null.
     */
    public app.deviceinfo.DeviceInfo info;

    public String hash;
    public final ExecutorService executor;
    /**
     * Starts at 2, so await blocks until countDown has run twice; computeHash supplies only one of
     * those.
     */
    public final CountDownLatch ready = new CountDownLatch(2);

    public DeviceFingerprint(Context context) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        this.executor = executor;
        executor.execute(new app.rtsp.DispatchRunnable(context, this, 21));
    }

    /**
     * Waits on ready only while info is null; once the latch is open it returns at once, and
     * yields null if info was never set. An interrupt during await escapes unchecked through
     * sneakyThrow.
     */
    public final String getInfoPrimary() {
        try {
            if (this.info == null) {
                this.ready.await();
            }
            app.deviceinfo.DeviceInfo current = this.info;
            if (current != null) {
                return current.primary;
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final String getInfoSecondary() {
        try {
            if (this.info == null) {
                this.ready.await();
            }
            app.deviceinfo.DeviceInfo current = this.info;
            if (current != null) {
                return current.secondary;
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns without waiting: the task runs on services.executor and reports back through the
     * ResultCallback bound to this instance.
     */
    public final void collect(app.core.ServiceHolder services) {
        app.deviceinfo.InfoMode mode = app.deviceinfo.InfoMode.DEFAULT;
        app.tasks.ResultCallback callback = new app.tasks.ResultCallback(2, this);
        ((ExecutorService) services.executor).execute(new app.dispatch.TaskRunnable(callback, services, mode, 15));
    }

    /**
     * Joins the collected setting values and stores a 128-bit MurmurHash3-style hash of them as hex.
     */
    public final void computeHash(app.core.ServiceHolder services) {
        app.settings.SettingsRepository settingsRepository = (app.settings.SettingsRepository) services.repository;
        // The order of this array fixes the order of the joined text, so reordering, adding or
        // removing an entry changes every hash.
        app.settings.SettingEntry[] entries = new app.settings.SettingEntry[]{settingsRepository.adbEnabled.get(), settingsRepository.developmentSettingsEnabled.get(), settingsRepository.httpProxy.get(), settingsRepository.transitionAnimationScale.get(), settingsRepository.windowAnimationScale.get(), settingsRepository.dataRoaming.get(), settingsRepository.accessibilityEnabled.get(), settingsRepository.defaultInputMethod.get(), settingsRepository.rttCallingMode.get(), settingsRepository.touchExplorationEnabled.get(), settingsRepository.alarmAlert.get(), settingsRepository.dateFormat.get(), settingsRepository.screenBrightness.get(), settingsRepository.fontScale.get(), settingsRepository.screenOffTimeout.get(), settingsRepository.textAutoCaps.get(), settingsRepository.textAutoPunctuate.get(), settingsRepository.textAutoReplace.get(), settingsRepository.textShowPassword.get(), settingsRepository.airplaneModeOn.get(), settingsRepository.autoTime.get(), settingsRepository.autoTimeZone.get(), settingsRepository.bluetoothOn.get(), settingsRepository.stayOnWhilePluggedIn.get(), settingsRepository.wifiOn.get(), settingsRepository.animatorDurationScale.get(), settingsRepository.alwaysFinishActivities.get(), settingsRepository.waitForDebugger.get(), settingsRepository.enabledInputMethods.get(), settingsRepository.enabledAccessibilityServices.get(), settingsRepository.skipFirstUseHints.get(), settingsRepository.ttsDefaultRate.get(), settingsRepository.ttsDefaultPitch.get(), settingsRepository.screenBrightnessMode.get(), settingsRepository.accelerometerRotation.get(), settingsRepository.soundEffectsEnabled.get(), settingsRepository.hapticFeedbackEnabled.get(), settingsRepository.dtmfToneWhenDialing.get(), settingsRepository.ringtone.get()};
        ArrayList values = new ArrayList(new app.collections.ArrayCollection(entries, true));
        values.add(settingsRepository.time12Or24.get());
        // The separator is empty, so the mapped values are concatenated directly: "1" then "10"
        // and "11" then "0" both join to "110".
        String joined = app.collection.CollectionUtils.joinToString(values, "", null, null, app.deviceinfo.SettingTransform.INSTANCE, 30);
        Charset charset = app.text.TextCharsets.UTF_8;
        byte[] bytes = joined.getBytes(charset);
        Intrinsics.checkNotNull(bytes, "this as java.lang.String).getBytes(charset)");
        // length counts UTF-16 chars of joined, not bytes; it equals bytes.length only when every
        // char is ASCII, and it is what the finalization mixes in.
        int length = joined.length();
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // Little-endian order makes each getLong read bytes in the order the MurmurHash3 x64
        // 128-bit variant expects.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        long tailK2 = 0L;
        long h1 = 0L;
        long h2 = 0L;
        // Each full 16-byte block becomes k1 and k2, mixed into h1 and h2 with
        // multiply-rotate-multiply steps and cross additions; h1 and h2 start at 0, which is a
        // zero seed.
        while (buffer.remaining() >= 16) {
            long k1 = buffer.getLong();
            long k2 = buffer.getLong();
            long mixedH1 = Long.rotateLeft(h1 ^ Long.rotateLeft(k1 * -8663945395140668459L, 31) * 5545529020109919103L, 27)
                    + h2;
            long multiplier = 5;
            h1 = mixedH1 * multiplier + 1390208809;
            h2 = (Long.rotateLeft(h2 ^ Long.rotateLeft(k2 * 5545529020109919103L, 33) * -8663945395140668459L, 31) + h1)
                    * multiplier + 944331445;
        }
        // compact moves the 0 to 15 leftover bytes to index 0 and flip limits the buffer to them,
        // so the absolute get(i) calls below index tail bytes from 0. Example: 37 bytes leave 5
        // after two blocks, which case 5 assembles little-endian into tailK1.
        buffer.compact();
        ((Buffer) buffer).flip();
        if (buffer.remaining() > 0) {
            long tailK1;
            // Tail bytes 0 to 7 go into tailK1 and bytes 8 to 14 into tailK2; for 9 to 15 bytes
            // tailK1 is read whole by the relative getLong at position 0.
            switch (buffer.remaining()) {
                case 1:
                    tailK1 = buffer.get(0) & 0xffL;
                    break;
                case 2:
                    tailK1 = (buffer.get(1) & 0xffL) << 8 ^ buffer.get(0) & 0xffL;
                    break;
                case 3:
                    tailK1 = (buffer.get(2) & 0xffL) << 16 ^ (buffer.get(1) & 0xffL) << 8 ^ buffer.get(0) & 0xffL;
                    break;
                case 4:
                    tailK1 = (buffer.get(3) & 0xffL) << 24 ^ (buffer.get(2) & 0xffL) << 16 ^ (buffer.get(1) & 0xffL) << 8
                            ^ buffer.get(0) & 0xffL;
                    break;
                case 5:
                    tailK1 = (buffer.get(4) & 0xffL) << 32 ^ (buffer.get(3) & 0xffL) << 24 ^ (buffer.get(2) & 0xffL) << 16
                            ^ (buffer.get(1) & 0xffL) << 8 ^ buffer.get(0) & 0xffL;
                    break;
                case 6:
                    tailK1 = (buffer.get(5) & 0xffL) << 40 ^ (buffer.get(4) & 0xffL) << 32 ^ (buffer.get(3) & 0xffL) << 24
                            ^ (buffer.get(2) & 0xffL) << 16 ^ (buffer.get(1) & 0xffL) << 8 ^ buffer.get(0) & 0xffL;
                    break;
                case 7:
                    tailK1 = (buffer.get(6) & 0xffL) << 48 ^ (buffer.get(5) & 0xffL) << 40 ^ (buffer.get(4) & 0xffL) << 32
                            ^ (buffer.get(3) & 0xffL) << 24 ^ (buffer.get(2) & 0xffL) << 16
                            ^ (buffer.get(1) & 0xffL) << 8 ^ buffer.get(0) & 0xffL;
                    break;
                case 8:
                    tailK1 = buffer.getLong();
                    break;
                case 9:
                    tailK2 = buffer.get(8) & 0xffL;
                    tailK1 = buffer.getLong();
                    break;
                case 10:
                    tailK2 = (buffer.get(9) & 0xffL) << 8 ^ buffer.get(8) & 0xffL;
                    tailK1 = buffer.getLong();
                    break;
                case 11:
                    tailK2 = (buffer.get(10) & 0xffL) << 16 ^ (buffer.get(9) & 0xffL) << 8 ^ buffer.get(8) & 0xffL;
                    tailK1 = buffer.getLong();
                    break;
                case 12:
                    tailK2 = (buffer.get(11) & 0xffL) << 24 ^ (buffer.get(10) & 0xffL) << 16 ^ (buffer.get(9) & 0xffL) << 8
                            ^ buffer.get(8) & 0xffL;
                    tailK1 = buffer.getLong();
                    break;
                case 13:
                    tailK2 = (buffer.get(12) & 0xffL) << 32 ^ (buffer.get(11) & 0xffL) << 24 ^ (buffer.get(10) & 0xffL) << 16
                            ^ (buffer.get(9) & 0xffL) << 8 ^ buffer.get(8) & 0xffL;
                    tailK1 = buffer.getLong();
                    break;
                case 14:
                    tailK2 = (buffer.get(13) & 0xffL) << 40 ^ (buffer.get(12) & 0xffL) << 32 ^ (buffer.get(11) & 0xffL) << 24
                            ^ (buffer.get(10) & 0xffL) << 16 ^ (buffer.get(9) & 0xffL) << 8 ^ buffer.get(8) & 0xffL;
                    tailK1 = buffer.getLong();
                    break;
                case 15:
                    tailK2 = (buffer.get(14) & 0xffL) << 48 ^ (buffer.get(13) & 0xffL) << 40 ^ (buffer.get(12) & 0xffL) << 32
                            ^ (buffer.get(11) & 0xffL) << 24 ^ (buffer.get(10) & 0xffL) << 16
                            ^ (buffer.get(9) & 0xffL) << 8 ^ buffer.get(8) & 0xffL;
                    tailK1 = buffer.getLong();
                    break;
                default:
                    throw new AssertionError("Code should not reach here!");
            }
            // Tail keys are mixed without the body's rotate-add steps; with 8 tail bytes or fewer
            // tailK2 stays 0, so the h2 line XORs in 0 and leaves h2 unchanged.
            h1 ^= Long.rotateLeft(tailK1 * -8663945395140668459L, 31) * 5545529020109919103L;
            h2 ^= Long.rotateLeft(tailK2 * 5545529020109919103L, 33) * -8663945395140668459L;
        }
        // Finalization: XOR the length into both halves, add them into each other, pass each
        // through the fmix64 shift-multiply mix, then add again.
        long lengthValue = length;
        long mixedH2 = h2 ^ lengthValue;
        long sumH1 = (h1 ^ lengthValue) + mixedH2;
        long sumH2 = mixedH2 + sumH1;
        long firstMix = (sumH1 ^ sumH1 >>> 33) * -49064778989728563L;
        long firstMixed = (firstMix ^ firstMix >>> 33) * -4265267296055464877L;
        long secondMix = (sumH2 ^ sumH2 >>> 33) * -49064778989728563L;
        long secondMixed = (secondMix ^ secondMix >>> 33) * -4265267296055464877L;
        long finalH2 = secondMixed ^ secondMixed >>> 33;
        long resultH1 = (firstMixed ^ firstMixed >>> 33) + finalH2;
        long resultH2 = finalH2 + resultH1;
        long[] parts = {resultH1, resultH2};
        StringBuilder sb = new StringBuilder();
        // Long.toHexString is unsigned and drops leading zeros, so each half gives 1 to 16 digits
        // unpadded; a half equal to 255 adds just "ff", so the result can be shorter than 32
        // chars.
        for (int i = 0; i < 2; i++) {
            sb.append(Long.toHexString(parts[i]));
        }
        String hex = sb.toString();
        Intrinsics.checkNotNull(hex, "hashSb.toString()");
        // hash is written before countDown; CountDownLatch makes this write visible to threads
        // returning from await, which toString relies on since hash is not volatile.
        this.hash = hex;
        this.ready.countDown();
    }

    @Override
    public final String toString() {
        try {
            // getInfoPrimary and getInfoSecondary are each called twice, once for the null test
            // and once for the value, and each call may wait on ready; a null part becomes a fixed
            // placeholder.
            StringBuilder text = new StringBuilder().append(app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("9910FFE4B2C0DCAD9A14EC68CB37B59E2A08FE475FC796C1D0B54A28837EBF87"))).append(getInfoPrimary() == null ? app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("96")) : getInfoPrimary()).append(app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("995890B2FB8399C4DE14BB76A57EF4FA7845FC5F1C"))).append(getInfoSecondary() == null ? app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("96")) : getInfoSecondary()).append(app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("995890B2FB8399C4DE14B07AAF70F0CC7A5AB70B4AFFC19185FE")));
            String currentHash = this.hash;
            CountDownLatch latch = this.ready;
            // Waits only when hash is still null, then rereads it, since computeHash may have set
            // it meanwhile; if still null the placeholder is used.
            if (currentHash == null) {
                latch.await();
            }
            String awaitedHash = this.hash;
            String hashText;
            if (awaitedHash == null) {
                hashText = app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("96"));
            } else {
                hashText = this.hash;
            }
            String description = text.append(hashText).append(app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("997E"))).toString();
            Intrinsics.checkNotNull(description, app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("D901F3FEBFC6CBCA8A598567B37EFBD92201")));
            return description;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as InterruptedException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns: the declared RuntimeException result only lets callers write throw
        // sneakyThrow(t) so the compiler sees the branch end.
        throw (T) thrown;
    }
}
