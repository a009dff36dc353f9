package app.security;

import com.aheaditec.talsec.security.KeyStoreFailure;

import android.security.keystore.KeyProperties;

import app.strings.StringCodec;

import java.security.KeyStore;

public final class KeyAttestationCheck extends SecretKeyAliasChecker {
    @Override
    public boolean isRooted() throws KeyStoreFailure {
        // Returns only whether the key is available.
        return this.isKeyAvailable();
    }
    
    @Override
    public boolean isDebugged() throws KeyStoreFailure {
        // getKeyInfo may throw KeyStoreFailure, which propagates. Levels other than -1, 1 or 2, including 0,
        // yield false.
        final int securityLevel = this.getKeyInfo().getSecurityLevel();
        return securityLevel == KeyProperties.SECURITY_LEVEL_UNKNOWN_SECURE || securityLevel == KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT
                || securityLevel == KeyProperties.SECURITY_LEVEL_STRONGBOX;
    }
    
    public KeyAttestationCheck(final TaggedPair keyConfig, final KeyStore keyStore) {
        super(keyConfig, keyStore);
    }

    /**
     * The probe of the device key store, for a 16-byte AES key under this class's name; KeyStoreFailure -7772
     * when the key store can't be had.
     */
    public static KeyAttestationCheck create() throws KeyStoreFailure {
        try {
            KeyStore keyStore = KeyStore.getInstance(StringCodec.decode(StringCodec.parseHex("FA7FAB19C925886819D9ADB4F032E1")));
            keyStore.load(null);
            return new KeyAttestationCheck(new TaggedPair(KeyAttestationCheck.class.getName(), KeyProperties.KEY_ALGORITHM_AES,
                    KeyProperties.BLOCK_MODE_CBC, KeyProperties.ENCRYPTION_PADDING_PKCS7), keyStore);
        } catch (Exception e) {
            throw new KeyStoreFailure(-7772, e.toString(), e);
        }
    }
}
