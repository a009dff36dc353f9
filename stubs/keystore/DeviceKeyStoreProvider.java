// Stand-in for the device's key-store service: a security provider, registered under the name
// the code asks for, whose KeyStore keeps entries in memory for the life of the process. It also
// serves the key store under its plain name, with the same entries.
package keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.strings.StringCodec;

public final class DeviceKeyStoreProvider extends Provider {
    public static final String NAME = StringCodec.decode(StringCodec.parseHex("FA7FAB19C925886819D9ADB4F032E1"));

    /** The device's entries, shared by every KeyStore instance like the real service. */
    static final Map<String, KeyStore.Entry> ENTRIES = new ConcurrentHashMap<>();

    public DeviceKeyStoreProvider() {
        super(NAME, "1.0", "device key store stand-in");
        put("KeyStore." + NAME, Spi.class.getName());
        put("KeyStore.AndroidKeyStore", Spi.class.getName());
    }

    /** Registers the provider once, as the device does at start. */
    public static void install() {
        if (Security.getProvider(NAME) == null) {
            Security.addProvider(new DeviceKeyStoreProvider());
        }
    }

    public static final class Spi extends KeyStoreSpi {
        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            return ENTRIES.get(alias);
        }

        @Override
        public void engineSetEntry(String alias, KeyStore.Entry entry, KeyStore.ProtectionParameter protection) {
            ENTRIES.put(alias, entry);
        }

        // Members below are those KeyStoreSpi requires; the code uses only the entry calls above,
        // containsAlias, deleteEntry and load.
        @Override
        public Key engineGetKey(String alias, char[] password) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(ENTRIES.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
