/*
 * Tests SharedPrefsStore's put, get, contains and clear, along with its fallback to raw keys when
 * key hashing fails, and the cleanup its constructor does on a legacy file and entry. It also
 * tests InstallIdProvider and PublicKeyProvider, both of which sit on the same preferences. Each
 * test builds fresh instances over the Robolectric application context, so a value written by one
 * instance is read back through a new one.
 */
package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.security.KeyPairGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void putGetContainsAndClear() {
        SharedPrefsStore store = new SharedPrefsStore(context);
        store.put("token", "abc");
        assertEquals("abc", store.get("token"));
        assertTrue(store.contains("token"));
        assertFalse(store.contains("other"));
        store.clear();
        assertFalse(store.contains("token"));
        assertNull(store.get("token"));
    }

    @Test
    public void hiddenDigestNameKeepsRawKeysAndRawEntriesStillRead() {
        // The digest name stays hidden, so hashing fails and the raw key is used.
        assertEquals("token", SharedPrefsStore.getKeyHash("token"));
        SharedPrefsStore store = new SharedPrefsStore(context);
        // The entry is written straight into the underlying preferences under an unhashed key and
        // committed synchronously, so a brand-new store finds it only because get falls back to
        // the raw key.
        store.prefs.edit().putString("legacy", "old").commit();
        assertEquals("old", new SharedPrefsStore(context).get("legacy"));
    }

    @Test
    public void constructorDeletesTheOldFileAndEntry() throws Exception {
        // The file sits in the parent of the files directory, at a name joined from two literal
        // pieces; a later constructor must delete it.
        File file = new File(context.getFilesDir().getParent() + File.separator + "EF15F6E1BEC0E6B7AE" + "950CF7FE");
        assertTrue(file.createNewFile());
        // This entry is written by one instance before the second constructor runs, so the test
        // sees that construction removes it.
        new SharedPrefsStore(context).put("F315E9FABEC7E6899751A472B572F1", "stale");
        SharedPrefsStore store = new SharedPrefsStore(context);
        assertFalse(file.exists());
        assertFalse(store.contains("F315E9FABEC7E6899751A472B572F1"));
    }

    @Test
    public void installIdStaysForASecondInstanceAndChangesAfterClear() {
        InstallIdProvider first = new InstallIdProvider(context);
        assertEquals(first.installId, new InstallIdProvider(context).installId);
        first.clear();
        // Clearing drops the stored id, so the next provider generates a different one.
        assertNotEquals(first.installId, new InstallIdProvider(context).installId);
    }

    @Test
    public void publicKeyIsNullWhenMissingAndWhenTheHiddenAlgorithmNameFails() throws Exception {
        PublicKeyProvider provider = new PublicKeyProvider(context);
        assertNull(provider.getPublicKey());
        // A well-formed X.509 key is stored, but the key factory's algorithm name stays hidden.
        byte[] encoded = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic().getEncoded();
        // The encoded key is stored with Base64 flag 2 (NO_WRAP) under the provider's literal key,
        // so the only thing left to fail is the key factory.
        provider.prefs.put("D94F8DC13CD670C8E59AC8392217085A1EB3", Base64.encodeToString(encoded, 2));
        assertNull(provider.getPublicKey());
    }
}
