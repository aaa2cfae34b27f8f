// Stand-in for the minified Remote Config ConfigGetParameterHandler.
package c.d.c.x.l;

import android.util.Log;

import java.util.regex.Pattern;

public class l {
    /** The activated values. */
    public final e a;
    /** The defaults. */
    public final e b;
    public static final Pattern c = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern d = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    public l(e activated, e defaults) {
        a = activated;
        b = defaults;
    }

    /** getStringFromCache(cache, key): null when there is no such value. */
    public static String a(e cache, String key) {
        f_2 container = cache.get();
        return container == null || !container.configs.has(key) ? null : container.configs.optString(key);
    }

    /** logParameterValueDoesNotExist(key, type). */
    public static void b(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }
}
