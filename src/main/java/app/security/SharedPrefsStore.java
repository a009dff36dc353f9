/*
 * String key-value store on the SharedPreferences that MarkerStore provides as prefs, with keys
 * hashed before they are written. put stores values under the Base64 digest of the key. get looks
 * up that hashed key first and falls back to the raw key, so entries stored under plain keys still
 * read back. The context-only constructor also deletes a fixed file from the app data directory if
 * it exists and removes one known key, each time such a store is built; the three-argument
 * constructor only delegates to MarkerStore.
 */
package app.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.aheaditec.talsec.security.KeyStoreFailure;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import app.strings.StringCodec;

public class SharedPrefsStore extends MarkerStore implements KeyValueStore {
    /**
     * Path list handed to MarkerStore by the context-only constructor, built once when the class
     * loads.
     */
    public static final String[] rootPaths;

    static {
        StringCodec.decode(StringCodec.fromHex("FA3CD8FAB2F4E0A88D7C93418576D7867A6F9C0248F9B6F08A946F549077F5F3C207E2C79EECD1D59D44EE2E"));
        StringCodec.decode(StringCodec.fromHex("EF15F6E1BEC0E6B7AE"));
        rootPaths = new String[]{StringCodec.decode(StringCodec.fromHex("D81BF7A3")), StringCodec.decode(StringCodec.fromHex("F81BF7A3")), StringCodec.decode(StringCodec.fromHex("D83BF7A3")),
                StringCodec.decode(StringCodec.fromHex("F83BF7A3")), StringCodec.decode(StringCodec.fromHex("D81BD7A3")), StringCodec.decode(StringCodec.fromHex("F81BD7A3")),
                StringCodec.decode(StringCodec.fromHex("D83BD7A3")), StringCodec.decode(StringCodec.fromHex("F83BD7A3")), StringCodec.decode(StringCodec.fromHex("F83BD7A3")),
                StringCodec.decode(StringCodec.fromHex("D81BF7A0")), StringCodec.decode(StringCodec.fromHex("F81BF7A0")), StringCodec.decode(StringCodec.fromHex("D83BF7A0")),
                StringCodec.decode(StringCodec.fromHex("F83BF7A0")), StringCodec.decode(StringCodec.fromHex("D81BD7A0")), StringCodec.decode(StringCodec.fromHex("F81BD7A0")),
                StringCodec.decode(StringCodec.fromHex("D83BD7A0")), StringCodec.decode(StringCodec.fromHex("F83BD7A0")), StringCodec.decode(StringCodec.fromHex("F83BD7A0")),
                StringCodec.decode(StringCodec.fromHex("D81BF7A1")), StringCodec.decode(StringCodec.fromHex("F81BF7A1")), StringCodec.decode(StringCodec.fromHex("D83BF7A1")),
                StringCodec.decode(StringCodec.fromHex("F83BF7A1")), StringCodec.decode(StringCodec.fromHex("D81BD7A1")), StringCodec.decode(StringCodec.fromHex("F81BD7A1")),
                StringCodec.decode(StringCodec.fromHex("D83BD7A1")), StringCodec.decode(StringCodec.fromHex("F83BD7A1")), StringCodec.decode(StringCodec.fromHex("F83BD7A1")),
                StringCodec.decode(StringCodec.fromHex("D81BF7A6")), StringCodec.decode(StringCodec.fromHex("F81BF7A6")), StringCodec.decode(StringCodec.fromHex("D83BF7A6")),
                StringCodec.decode(StringCodec.fromHex("F83BF7A6")), StringCodec.decode(StringCodec.fromHex("D81BD7A6")), StringCodec.decode(StringCodec.fromHex("F81BD7A6")),
                StringCodec.decode(StringCodec.fromHex("D83BD7A6")), StringCodec.decode(StringCodec.fromHex("F83BD7A6")), StringCodec.decode(StringCodec.fromHex("F83BD7A6"))};
    }

    public SharedPrefsStore(Context context) {
        super(context, StringCodec.decode(StringCodec.fromHex("FA3CD8FAB2F4E0A88D7C93418576D7867A6F9C0248F9B6F08A946F549077F5F3C207E2C79EECD1D59D44EE2E")), rootPaths);
        try {
            // The parent of the files directory is the app data directory, and the file name is
            // joined to it with MarkerStore.PATH_SEPARATOR.
            File file = new File(context.getFilesDir().getParent() + MarkerStore.PATH_SEPARATOR + StringCodec.decode(StringCodec.fromHex("EF15F6E1BEC0E6B7AE"))
                    + StringCodec.decode(StringCodec.fromHex("950CF7FE")));
            if (file.exists()) {
                Files.delete(file.toPath());
            }
        } catch (Exception e) {
            // A failed deletion is wrapped in KeyStoreFailure with code -7774 and not thrown, so construction
            // continues.
            new KeyStoreFailure(-7774,
                        StringCodec.decode(StringCodec.fromHex("FE0CF9F7ABD7D08B9016B266B37EFBD92A47B2011ED980D6D9B95C04893FE0D69B06FFFFB4D5D888D0")),
                    e);
        }
        // The key is hashed the same way put hashes keys, so this removes exactly the entry put
        // would have written under that name; apply does not wait for the disk write.
        String oldKey = getKeyHash(StringCodec.decode(StringCodec.fromHex("F315E9FABEC7E6899751A472B572F1")));
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.remove(oldKey);
        editor.apply();
    }

    public SharedPrefsStore(Context context, String name, String[] paths) {
        super(context, name, paths);
    }

    public final String get(String key) {
        // The hashed key is tried first, so a raw-key entry is read only when no hashed entry
        // exists; when neither exists the result is null.
        String hashedKey = getKeyHash(key);
        if (this.prefs.contains(hashedKey)) {
            return this.prefs.getString(hashedKey, null);
        }
        return this.prefs.getString(key, null);
    }

    public final void clear() {
        // Removes every entry in this preferences file, whether it was stored under a hashed key
        // or a raw key.
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.clear();
        editor.apply();
    }

    public final void put(String key, String value) {
        // Only the hashed form is written; an older raw-key entry for the same key stays in the
        // file, but get does not reach it while the hashed entry exists. A null value removes the
        // hashed entry, which lets get fall back to the raw key again.
        String hashedKey = getKeyHash(key);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(hashedKey, value);
        editor.apply();
    }

    public final boolean contains(String key) {
        // True only when get finds a non-null string, so a removed or null value counts as absent.
        return get(key) != null;
    }

    /**
     * With NO_WRAP the key has no trailing newline. If hashing fails, the raw key
     * is used, and get and put still agree.
     */
    public static String getKeyHash(String key) {
        try {
            // The digest is taken over the key's UTF-8 bytes, so each key maps to one fixed-length
            // string. A null key fails inside the try, and null is returned from the fallback.
            return Base64.encodeToString(MessageDigest.getInstance(StringCodec.decode(StringCodec.fromHex("E83CDBBFE9968F"))).digest(key.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception exc) {
            // falls back to the plain key
        }

        return key;
    }
}
