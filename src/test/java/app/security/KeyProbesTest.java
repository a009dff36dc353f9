package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.aheaditec.talsec.security.KeyStoreFailure;

import java.security.KeyStore;

import javax.crypto.spec.SecretKeySpec;

import keystore.DeviceKeyStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyProbesTest {
    private final TaggedPair spec = new TaggedPair("probe-key", "AES", "CBC", "PKCS7Padding");
    private KeyStore keyStore;

    @Before
    public void setUp() throws Exception {
        DeviceKeyStoreProvider.install();
        keyStore = KeyStore.getInstance(DeviceKeyStoreProvider.NAME);
        keyStore.load(null);
        for (String alias : java.util.Collections.list(keyStore.aliases())) {
            keyStore.deleteEntry(alias);
        }
    }

    @Test
    public void aliasProbeSeesStoredSecretKeyOnly() throws Exception {
        SecretKeyAliasChecker checker = new SecretKeyAliasChecker(spec, keyStore);
        assertFalse(checker.isRooted());
        keyStore.setEntry("probe-key", new KeyStore.SecretKeyEntry(new SecretKeySpec(new byte[16], "AES")), null);
        assertTrue(checker.isRooted());
    }

    @Test
    public void aliasProbeErrors() throws Exception {
        // A null key store fails when the checker is built; a null config fails the query as -7772.
        assertThrows(NullPointerException.class, () -> new SecretKeyAliasChecker(spec, null));
        KeyStoreFailure error = assertThrows(KeyStoreFailure.class, () -> new SecretKeyAliasChecker(null, keyStore).isRooted());
        assertEquals(-7772, error.code);
        // A key store of any other provider is refused.
        KeyStore other = KeyStore.getInstance(KeyStore.getDefaultType());
        assertThrows(IllegalArgumentException.class, () -> new SecretKeyAliasChecker(spec, other));
    }

    @Test
    public void keyStepsOfSetup() throws Exception {
        KeyAttestationCheck probe = new KeyAttestationCheck(spec, keyStore);
        // isRooted() false: the key is missing, and the key check reports -7778.
        assertFalse(probe.isRooted());
        assertEquals(-7778, assertThrows(KeyStoreFailure.class, probe::getKeyInfo).code);
        // storeKey() stores the key under the configured alias.
        probe.storeKey();
        assertTrue(probe.isRooted());
        assertTrue(keyStore.getEntry("probe-key", null) instanceof KeyStore.SecretKeyEntry);
        // getKeyInfo() on the stored key: the cipher name stays hidden, so the check fails with -7773
        // (not -7779), and the key is kept.
        assertEquals(-7773, assertThrows(KeyStoreFailure.class, probe::getKeyInfo).code);
        // Delete and re-create, as setup does after -7779.
        keyStore.deleteEntry(probe.keyRef.name);
        assertFalse(probe.isRooted());
        probe.storeKey();
        assertTrue(probe.isRooted());
    }
}
