/*
 * Tells whether the key store holds a secret key under the alias given by config.name.
 * queryKeyStore returns false when the alias is absent, and true only when the stored entry is
 * exactly a KeyStore.SecretKeyEntry. Missing inputs and failures while loading the entry are all
 * raised as KeyStoreException.
 */
package app.security;

import app.strings.StringCodec;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;

public class SecretKeyAliasChecker extends BaseKeyManager {
    public final TaggedPair config;
    public final KeyStore store;

    public SecretKeyAliasChecker(TaggedPair config, KeyStore keyStore) {
        super(config, keyStore);
        this.config = config;
        this.store = keyStore;
    }

    @Override
    public final boolean queryKeyStore() throws KeyStoreException {
        if (this.config == null || this.store == null) {
            throw new KeyStoreException(StringCodec.decode(StringCodec.fromHex("F011E3E1AFCCCB81DE59A433AA72EC9E7A49AC0453DAD2DACCFC40148B30AB")));
        }
        String alias = this.config.name;
        if (!this.store.containsAlias(alias)) {
            return false;
        }
        Class<?> entryClass;
        try {
            // The entry is loaded with no protection parameter; a null entry makes getClass throw
            // NullPointerException, which is rethrown as a KeyStoreException that carries the
            // cause.
            entryClass = this.store.getEntry(alias, null).getClass();
        } catch (NoSuchAlgorithmException | UnrecoverableEntryException | UnsupportedOperationException e) {
            throw new KeyStoreException(StringCodec.decode(StringCodec.fromHex("FE06E8FDA983D6879D43A461A473B5C96241B2001ECA9AD6DCB7470F807CECC39B1FFFEBA8D7D6969B16B57CAF63F4D7645BFE0050DD80CA91")));
        } catch (NullPointerException e) {
            throw new KeyStoreException(StringCodec.decode(StringCodec.fromHex("F21AEEF7A9CDD888DE5FA560B472B5D76408AA0D5B8999D6C6AF5A0E9539A5C7D21AFEF7A983DD818A53B567A473BB")), e);
        }
        // The class is compared exactly, so private-key, certificate or subclassed entries under
        // the alias all give false.
        return entryClass == KeyStore.SecretKeyEntry.class;
    }
}
