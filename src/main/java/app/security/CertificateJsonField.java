package app.security;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One JSON field that holds either a single certificate or a list of certificates.
 */
public final class CertificateJsonField extends CertificateJson {
    public final int kind;
    public final String key;
    public final Object value;

    public CertificateJsonField(int i, Object value, String str) {
        this.kind = i;
        this.key = str;
        this.value = value;
    }

    @Override
    public final void fillJson(JSONObject json) throws JSONException {
        int i = this.kind;
        String str = this.key;
        Object value = this.value;
        // Kind 0 means value is one X509Certificate; any other kind treats it as a List of them. A
        // null value writes nothing. Null list entries are skipped, so an all-null list yields an
        // empty array.
        switch (i) {
            case 0:
                X509Certificate x509Certificate = (X509Certificate) value;
                if (x509Certificate != null) {
                    json.put(str, certificateToJson(x509Certificate));
                }
                break;
            default:
                List list = (List) value;
                if (list == null) {
                    return;
                }
                JSONArray jsonArray = new JSONArray();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    X509Certificate x509Certificate2 = (X509Certificate) it.next();
                    if (x509Certificate2 != null) {
                        jsonArray.put(certificateToJson(x509Certificate2));
                    }
                }
                json.put(str, jsonArray);
                break;
        }
    }
}
