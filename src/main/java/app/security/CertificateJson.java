/*
 * Turns an X509Certificate into a flat JSONObject holding the issuer and subject distinguished
 * names, alternative names and unique IDs, plus the serial number. Every key is produced at run
 * time by StringCodec from a hex string. bitsToString renders the boolean unique-ID arrays as one
 * character per bit. A failure while reading alternative names is swallowed, so the output always
 * has an array for each of the two name sets.
 */
package app.security;

import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;

import app.init.Initializer;
import app.strings.StringCodec;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts X.509 certificates to JSON.
 */
public abstract class CertificateJson implements JsonWritable {

    static {
        StringCodec.decode(StringCodec.fromHex("D207E9E7BED1"));
        StringCodec.decode(StringCodec.fromHex("D207E9E7BED1F8888A53A47DA063FCC86F66BF085BDA"));
        StringCodec.decode(StringCodec.fromHex("D207E9E7BED1F080"));
        StringCodec.decode(StringCodec.fromHex("C811E8FBBACF"));
        StringCodec.decode(StringCodec.fromHex("C801F8F8BEC0CD"));
        Initializer.load("C801F8F8BEC0CDA59242B361AF76E1D77C4D900453CC81", "C883EA8F75D920E3D7");
    }

    /**
     * Bits to string.
     */
    public static String bitsToString(boolean[] bits) {
        // A certificate without a unique ID gives null from getIssuerUniqueID or
        // getSubjectUniqueID, and that null is passed back unchanged.
        if (bits == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();

        // Each bit appends one of two single-character strings, so the result is as long as bits;
        // an empty array gives an empty string.
        for (boolean b : bits)
            if (b) {
                sb.append(StringCodec.decode(StringCodec.fromHex("8A")));
            } else {
                sb.append(StringCodec.decode(StringCodec.fromHex("8B")));
            }

        return sb.toString();
    }

    /**
     * Certificate to json.
     */
    public static JSONObject certificateToJson(X509Certificate cert) throws JSONException {
        JSONObject json = new JSONObject();

        json.put(StringCodec.decode(StringCodec.fromHex("D207E9E7BED1")), cert.getIssuerDN().getName());
        JSONArray array;
        try {
            // getIssuerAlternativeNames returns null when the extension is absent, and each entry
            // is a List of a type number and a name, whose toString goes into the array.
            Collection altNames = cert.getIssuerAlternativeNames();
            array = new JSONArray();
            if (altNames != null) {
                for (Object altName : altNames) {
                    List nameList = (List) altName;
                    array.put(nameList.toString());
                }
            }
        } catch (Exception e) {
            // Any exception, including a parse failure or a bad cast, replaces even a partly
            // filled array with a fresh empty one.
            array = new JSONArray();
        }
        json.put(StringCodec.decode(StringCodec.fromHex("D207E9E7BED1F8888A53A47DA063FCC86F66BF085BDA")), array);
        json.put(StringCodec.decode(StringCodec.fromHex("D207E9E7BED1F080")), bitsToString(cert.getIssuerUniqueID()));

        // The serial number is stored as the BigInteger object, not as a preformatted string.
        json.put(StringCodec.decode(StringCodec.fromHex("C811E8FBBACF")), cert.getSerialNumber());


        json.put(StringCodec.decode(StringCodec.fromHex("C801F8F8BEC0CD")), cert.getSubjectDN().getName());
        try {
            // Handled like the issuer names: null means there is no extension, and any failure
            // yields an empty array.
            Collection altNames = cert.getSubjectAlternativeNames();
            array = new JSONArray();
            if (altNames != null) {
                for (Object altName : altNames) {
                    List nameList = (List) altName;
                    array.put(nameList.toString());
                }
            }
        } catch (Exception e) {
            array = new JSONArray();
        }
        json.put(StringCodec.decode(StringCodec.fromHex("C801F8F8BEC0CDA59242B361AF76E1D77C4D900453CC81")), array);
        json.put(StringCodec.decode(StringCodec.fromHex("C883EA8F75D920E3D7")), bitsToString(cert.getSubjectUniqueID()));


        return json;
    }

}
