// Stand-in for minified compiler-outlined helpers.
package c.b.a.a;

import android.content.SharedPreferences;

import c.d.c.q.b_2;
import c.d.c.q.l;

public class a_2 {
    /** new StringBuilder(text). */
    public static StringBuilder f(String text) {
        return new StringBuilder(text);
    }

    /** firestore.collection(builder + a + b). */
    public static b_2 k(StringBuilder builder, String a, String b, l firestore) {
        return firestore.a(builder.append(a).append(b).toString());
    }

    /** Removes a key from the preferences. */
    public static void i(SharedPreferences prefs, String key) {
        prefs.edit().remove(key).apply();
    }
}
