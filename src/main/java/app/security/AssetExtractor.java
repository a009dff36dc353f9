/*
 * Copies a bundled asset into the app's files directory and keeps the copy's absolute path only
 * when a digest of its bytes equals a fixed expected string. The constructor calls extractAsset
 * and swallows any exception. A null path therefore covers several cases: the asset could not be
 * read, an old copy could not be deleted, or the digest did not match.
 */
package app.security;

import android.content.Context;
import android.util.Base64;

import app.strings.StringCodec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class AssetExtractor {
    public final String path;

    static {
        StringCodec.decode(StringCodec.parseHex("CF15F6E1BEC0"));
        StringCodec.decode(StringCodec.parseHex("CF17F8"));
        StringCodec.decode(StringCodec.parseHex("DE02C2C695E1CCD294619476AA66F6ED6B1A980871C1B7D6F5AC6C20833BFCC3CB18ECA5969096BCA841A52E"));
    }

    public AssetExtractor(Context context) {
        String result = null;
        try {
            result = extractAsset(context);
        } catch (Exception e) {
        }
        this.path = result;
    }

    // Copies the asset into the app's files directory and returns its path only if the digest of its content matches the expected value.
    public static String extractAsset(Context context) {
        File outFile = new File(context.getFilesDir(), StringCodec.decode(StringCodec.parseHex("CF17F8")));
        // If an earlier copy exists and cannot be removed, extraction stops with null before
        // anything is opened.
        if (outFile.exists() && !outFile.delete()) {
            return null;
        }
        try (InputStream assetInputStream = context.getAssets().open(StringCodec.decode(StringCodec.parseHex("CF15F6E1BEC0")));
             FileOutputStream outputStream = new FileOutputStream(outFile)) {
            MessageDigest digest = MessageDigest.getInstance(StringCodec.decode(StringCodec.parseHex("E83CDBBFE9968F")));
            byte[] buffer = new byte[8192];
            while (true) {
                int bytesRead = assetInputStream.read(buffer);
                // read returns -1 at end of stream; a zero return also ends the loop.
                if (bytesRead <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, bytesRead);
                // The digest is fed exactly the bytes just written, so the hash describes the
                // copied file's content.
                digest.update(buffer, 0, bytesRead);
            }
            // NO_WRAP keeps line breaks out of the string being compared.
            String digestText = Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
            if (!StringCodec.decode(StringCodec.parseHex("DE02C2C695E1CCD294619476AA66F6ED6B1A980871C1B7D6F5AC6C20833BFCC3CB18ECA5969096BCA841A52E")).equals(digestText)) {
                // On a mismatch the written file stays on disk, but no path is handed out.
                return null;
            }
            outputStream.flush();
            return outFile.getAbsolutePath();
        } catch (Exception e) {
            // Errors from opening the asset, writing or an unknown digest algorithm all collapse
            // to null.
            return null;
        }
    }
}
