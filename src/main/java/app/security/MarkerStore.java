package app.security;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * Private preferences opened by name, with the path list they were built with.
 */
public class MarkerStore {
    public static final String PATH_SEPARATOR = File.separator;

    public final SharedPreferences prefs;
    public final String[] paths;

    public MarkerStore(Context context, String name, String[] paths) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.paths = paths;
    }
}
