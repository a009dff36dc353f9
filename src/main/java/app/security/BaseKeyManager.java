/*
 * Manages one secret-key entry in a keystore whose provider name must equal a fixed value; the
 * constructor checks this. storeKey writes a 16-byte encrypt-only key with the block mode and
 * padding from keySpec. getSecretKey reads the key back and test-initialises a cipher with it.
 * getKeyInfo then demands exactly the encrypt purpose, 16 bytes and keySpec's algorithm.
 * Subclasses decide presence through queryKeyStore, and errors become KeyStoreFailure with codes
 * such as -7772, -7773 and -7778.
 */
package app.security;

import android.security.keystore.KeyInfo;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;
import android.security.keystore.UserNotAuthenticatedException;

import app.strings.StringCodec;

import com.aheaditec.talsec.security.KeyStoreFailure;

import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.ProviderException;
import java.security.UnrecoverableEntryException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.SecretKeySpec;

public abstract class BaseKeyManager implements SecurityProbe {
    public final TaggedPair keySpec;
    public final StringPair keyRef;
    public final KeyStore keyStore;

    static {
        StringCodec.decode(StringCodec.parseHex("FA0104EC813483DBF5F630E9623451"));
    }

    public BaseKeyManager(TaggedPair spec, KeyStore keyStore) {
        this.keyRef = spec;
        // A store from any other provider is refused with IllegalArgumentException before any
        // field is assigned.
        if (!StringCodec.decode(StringCodec.parseHex("FA0104EC813483DBF5F630E9623451")).equals(keyStore.getProvider().getName())) {
            throw new IllegalArgumentException(StringCodec.decode(StringCodec.parseHex("EB15E9E1BEC799919045A363B178E7CA6F4CFE0E5BD081C7D0AE4B")));
        }
        this.keyStore = keyStore;
        this.keySpec = spec;
    }

    /**
     * The cipher is only initialised in encrypt mode and nothing is encrypted, so success just
     * shows the key is usable with that transformation.
     */
    public static void verifyCipher(SecretKey secretKey) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        // A key the keystore can no longer use fails here with InvalidKeyException.
        Cipher.getInstance(StringCodec.decode(StringCodec.parseHex("FA250C90217A2D3927FA077034E87622C5"))).init(Cipher.ENCRYPT_MODE, secretKey);
    }

    @Override
    public boolean isRooted() throws KeyStoreFailure {
        // The answer is whether the key entry exists, as decided by the subclass's queryKeyStore.
        return isKeyAvailable();
    }

    @Override
    public boolean isDebugged() throws KeyStoreFailure {
        // getKeyInfo validates first, so a missing or mismatched key throws instead of returning
        // false.
        return getKeyInfo().isInsideSecureHardware();
    }

    public final void storeKey() throws KeyStoreFailure {
        // 16 bytes equal 128 bits, the size getKeyInfo later requires; keySpec.value supplies the
        // algorithm name.
        KeyStore.SecretKeyEntry entry = new KeyStore.SecretKeyEntry(new SecretKeySpec(new byte[16], this.keySpec.value));
        // Encrypt only; getKeyInfo rejects any other purpose set.
        KeyProtection.Builder builder = new KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT);
        // Exactly one block mode (keySpec.tag) and one padding (keySpec.extra) are allowed for the
        // stored key.
        String[] blockModes = new String[1];
        String[] paddings = new String[1];
        TaggedPair spec = this.keySpec;
        blockModes[0] = spec.tag;
        paddings[0] = spec.extra;
        KeyProtection protection = builder.setBlockModes(blockModes).setEncryptionPaddings(paddings).setUserAuthenticationRequired(false).setUserAuthenticationValidityDurationSeconds(Integer.MAX_VALUE).build();
        try {
            // The alias keyRef.name is the same one getKeyEntry reads; a store error becomes code
            // -7772.
            this.keyStore.setEntry(this.keyRef.name, entry, protection);
        } catch (KeyStoreException e) {
            throw new KeyStoreFailure(-7772, StringCodec.decode(StringCodec.parseHex("FE06E8FDA983D6879D43A461A473B5C96241B2001EDA86DCCDB54006C738E4D1DA54EEFDFBC8DC9D8D42B961A4")), e);
        }
    }

    public final SecretKey getSecretKey() throws KeyStoreFailure {
        if (isKeyAvailable()) {
            KeyStore.Entry entry;
            try {
                entry = getKeyEntry();
            } catch (NoSuchAlgorithmException | KeyStoreException | UnrecoverableEntryException | UnsupportedOperationException e) {
                throw new KeyStoreFailure(-7772, StringCodec.decode(StringCodec.parseHex("FE06E8FDA983D6879D43A461A473B5C96241B2001EDB97C7CDB54B178E32E285DF15EEF3FBC5CB8B9316BD76B864E1D1784D")), e);
            }
            // Assumes the entry under the alias is a secret-key entry.
            SecretKey secretKey = ((KeyStore.SecretKeyEntry) entry).getSecretKey();
            try {
                verifyCipher(secretKey);
            } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                throw new KeyStoreFailure(-7773, StringCodec.decode(StringCodec.parseHex("FE06E8FDA983D6879D43A461A473B5C96241B2001EDB97C7CDB54B178E32E285D011E3B2B2CDDF8BDE50A47CAC37FEDB735BAA0A4CCC")), e);
            } catch (InvalidKeyException e) {
                // A key that merely needs user authentication is still returned; a permanently
                // invalidated key raises KeyStoreFailure with code -7779.
                if (!(e instanceof UserNotAuthenticatedException)) {
                    if (e instanceof KeyPermanentlyInvalidatedException) {
                        throw new KeyStoreFailure();
                    }
                    throw new KeyStoreFailure(-7772, StringCodec.decode(StringCodec.parseHex("FE06E8FDA983D6879D43A461A473B5C96241B2001EDF93DFD6B84F158E32E285DF15EEF3FBC5D6969316BD76B864E1D1784D")), e);
                }
            }
            return secretKey;
        }
        // When queryKeyStore reports no key, the -7778 failure is thrown without touching the
        // entry.
        throw invalidKeyError(null);
    }

    public final boolean isKeyAvailable() throws KeyStoreFailure {
        try {
            return queryKeyStore();
        } catch (KeyStoreException e) {
            throw new KeyStoreFailure(-7772, StringCodec.decode(StringCodec.parseHex("FE06E8FDA983D6879D43A461A473B5C96241B2001EDB97C7CDB54B178E32E285DF15EEF3FBC5CB8B9316BD76B864E1D1784D")), e);
        }
    }

    public abstract boolean queryKeyStore() throws KeyStoreException;

    public final KeyStore.Entry getKeyEntry() throws KeyStoreFailure, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException {
        // A null entry under the alias becomes the -7778 failure rather than being returned.
        KeyStore.Entry entry = this.keyStore.getEntry(this.keyRef.name, null);
        if (entry != null) {
            return entry;
        }
        throw invalidKeyError(null);
    }

    public final KeyInfo getKeyInfo() throws KeyStoreFailure {
        KeyInfo keyInfo;
        // Going through getSecretKey means the presence and cipher checks run before the key spec
        // is read.
        SecretKey key = getSecretKey();
        try {
            keyInfo = (KeyInfo) SecretKeyFactory.getInstance(key.getAlgorithm(), StringCodec.decode(StringCodec.parseHex("FA0104EC813483DBF5F630E9623451"))).getKeySpec(key, KeyInfo.class);
        } catch (InvalidKeySpecException e) {
            // An unreadable key spec maps to code -7778, the same code as a missing key.
            throw invalidKeyError(e);
        } catch (NoSuchAlgorithmException | NoSuchProviderException | ProviderException e) {
            throw new KeyStoreFailure(-7773, StringCodec.decode(StringCodec.parseHex("FE06E8FDA983D6879D43A461A473B5C96241B2001EDB97C7CDB54B178E32E285D011E3B2B2CDDF8BDE50A47CAC37FEDB735BAA0A4CCC")), e);
        }
        int purposes = keyInfo.getPurposes();
        // getKeySize is in bits, so a 128-bit key gives 128 / 8 = 16.
        int keySize = keyInfo.getKeySize() / 8;
        String algorithm = key.getAlgorithm();
        // Purpose must equal PURPOSE_ENCRYPT exactly, so a key that also allows decrypt fails; any
        // failed condition throws a default KeyStoreFailure.
        if (!(purposes == KeyProperties.PURPOSE_ENCRYPT && 16 == keySize && this.keySpec.value.equals(algorithm))) {
            throw new KeyStoreFailure();
        }
        return keyInfo;
    }

    /**
     * Builds the -7778 failure shared by the missing-key and bad-spec paths; the cause is null for
     * a missing key.
     */
    public static KeyStoreFailure invalidKeyError(InvalidKeySpecException e) {
        return new KeyStoreFailure(-7778, StringCodec.decode(StringCodec.parseHex("FE06E8FDA983D6879D43A461A473B5C96241B2001EDB97C7CDB54B178E32E285DF15EEF3FBC5CB8B9316BD76B864E1D1784D")), e);
    }
}
