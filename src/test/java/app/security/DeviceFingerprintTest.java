/*
 * Checks that DeviceFingerprint hashes the device's settings, and that the hash repeats for the
 * same settings and changes when one changes. The hash equals Murmur3 x64 128-bit with seed 0 over
 * the joined values, printed as two little-endian longs in hex. The fingerprint is read both right
 * after construction and after its ready latch, and also through toString and ResultSnapshot.
 */
package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.google.common.hash.Hashing;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceFingerprintTest {

    /**
     * Waits on ready before reading info and hash, so the reads come after whatever sets them.
     */
    private static String hashOf(Context context) throws Exception {
        DeviceFingerprint fingerprint = new DeviceFingerprint(context);
        fingerprint.ready.await();
        assertNotNull(fingerprint.info);
        return fingerprint.hash;
    }

    @Test
    public void hashIsStableForTheSameDeviceAndFollowsItsSettings() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A known ANDROID_ID gives getInfoPrimary and the snapshot's sessionId a value to compare.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        DeviceFingerprint fingerprint = new DeviceFingerprint(context);
        String text = fingerprint.toString();
        assertEquals("a1b2c3", fingerprint.getInfoPrimary());
        String first = fingerprint.hash;
        assertNotNull(first);
        assertTrue(text.contains(first));
        ResultSnapshot snapshot = new ResultSnapshot(fingerprint);
        assertEquals("a1b2c3", snapshot.sessionId);
        assertEquals(first, snapshot.result);

        assertEquals(first, hashOf(context));

        // Turning ADB on changes one input, so the hash must differ from the first.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        assertNotEquals(first, hashOf(context));
    }

    @Test
    public void hashIsMurmur3X64Of128BitsOverTheJoinedValues() throws Exception {
        // Every other setting is unset under the host, so the joined text is this one value.
        Context context = RuntimeEnvironment.getApplication();
        // Both lengths leave a tail after the 16-byte blocks the hash works on. 37 bytes is two
        // blocks plus 5, and 27 bytes is one block plus 11.
        for (String value : new String[]{"0123456789abcdefghijklmnopqrstuvwxyzA", "0123456789abcdefghijklmnopq"}) {
            Settings.Global.putString(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, value);
            // Guava yields 16 bytes. Reading them as two little-endian longs and printing each
            // with Long.toHexString, which adds no leading zeros, gives the expected string.
            ByteBuffer expected = ByteBuffer.wrap(Hashing.murmur3_128(0).hashString(value, StandardCharsets.UTF_8).asBytes())
                    .order(ByteOrder.LITTLE_ENDIAN);
            assertEquals(Long.toHexString(expected.getLong()) + Long.toHexString(expected.getLong()), hashOf(context));
        }
    }
}
