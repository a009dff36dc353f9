/*
 * Writes one certificate entry under key into a JSON object, with kind choosing whether value
 * holds one X509Certificate or a List of them; each certificate is rendered by the inherited
 * certificateToJson.
 */
package app.security;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CertificateJsonField extends CertificateJson {
    public final int kind;
    public final String key;
    public final Object value;

    public CertificateJsonField(int kind, Object value, String key) {
        this.kind = kind;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void fillJson(JSONObject json) throws JSONException {
        switch (kind) {
            // Kind 0: a null certificate leaves key absent instead of writing a null value.
            case 0:
                X509Certificate certificate = (X509Certificate) value;
                if (certificate != null) {
                    json.put(key, certificateToJson(certificate));
                }
                break;
            // Every other kind treats value as a List: a null list writes nothing, null elements
            // are skipped, and an empty or all-null list still writes an empty array.
            default:
                List list = (List) value;
                if (list == null) {
                    return;
                }
                JSONArray jsonArray = new JSONArray();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    X509Certificate entry = (X509Certificate) it.next();
                    if (entry != null) {
                        jsonArray.put(certificateToJson(entry));
                    }
                }
                json.put(key, jsonArray);
                break;
        }
    }
}
