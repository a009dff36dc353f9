// Stands in for the services library's settings provider contract.
package app.holders;

import android.net.Uri;

public final class GservicesContract {
    public static final String AUTHORITY = "com.google.android.gsf.gservices";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
}
