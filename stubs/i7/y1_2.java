// Stands in for the measurement library's event and parameter names: c internal, a public.
package i7;

import k5.n_2;

public class y1_2 {
    public static final String[] c = {"_ae", "_cmp", "_e", "_s", "_vs", "_ai"};
    public static final String[] a = {"app_exception", "campaign_details", "user_engagement", "session_start", "screen_view", "in_app_purchase"};
    private static final String[] PARAMS = {"_c", "_o", "_sc", "_si"};
    private static final String[] PARAM_NAMES = {"firebase_conversion", "firebase_origin", "firebase_screen_class", "firebase_screen_id"};

    /** A parameter name as logs show it. */
    public String f(String name) {
        String shown = n_2.b0(name, PARAMS, PARAM_NAMES);
        return shown == null ? name : shown;
    }

    /** An app id as logs show it. */
    public String c(String appId) {
        return appId == null ? null : "app " + appId;
    }
}
