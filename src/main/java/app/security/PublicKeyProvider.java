package app.security;

import android.content.Context;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import app.init.Initializer;
import app.strings.StringCodec;

public final class PublicKeyProvider {
    public final SharedPrefsStore prefs;

    static {
        Initializer.register("D91DF4F6B2CDDEBB9F58B261AE7EF1E1634C", "D94F8DC13CD670C8E59AC8392217085A1EB3");
    }

    public PublicKeyProvider(Context context) {
        this.prefs = new SharedPrefsStore(context);
    }

    // Reads the stored Base64 key and builds a public key from it; null when absent or invalid.
    public final PublicKey getPublicKey() {
        if (!prefs.contains(StringCodec.decode(StringCodec.fromHex("D94F8DC13CD670C8E59AC8392217085A1EB3")))) {
            return null;
        }
        // The bytes must be an X.509 SubjectPublicKeyInfo encoding for
        // generatePublic to accept them.
        byte[] decodedKey = Base64.decode(prefs.get(StringCodec.decode(StringCodec.fromHex("D94F8DC13CD670C8E59AC8392217085A1EB3"))), Base64.NO_WRAP);
        try {
            // Any exception from KeyFactory, such as an unknown algorithm or malformed key bytes,
            // becomes null rather than propagating.
            return KeyFactory.getInstance(StringCodec.decode(StringCodec.fromHex("E927DB"))).generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (Exception e) {
            return null;
        }
    }
}
