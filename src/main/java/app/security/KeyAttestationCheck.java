package app.security;

import com.aheaditec.talsec.security.t2_2;

import java.security.KeyStore;

public final class KeyAttestationCheck extends SecretKeyAliasChecker {
    @Override
    public boolean isRooted() throws t2_2 {
        // Returns only whether the key is available.
        return this.isKeyAvailable();
    }
    
    @Override
    public boolean isDebugged() throws t2_2 {
        // getKeyInfo may throw t2_2, which propagates. Levels other than -1, 1 or 2, including 0,
        // yield false.
        final int securityLevel = this.getKeyInfo().getSecurityLevel();
        // Unknown-secure, trusted environment or StrongBox.
        return securityLevel == -1 || securityLevel == 1 || securityLevel == 2;
    }
    
    public KeyAttestationCheck(final TaggedPair keyConfig, final KeyStore keyStore) {
        super(keyConfig, keyStore);
    }
}
