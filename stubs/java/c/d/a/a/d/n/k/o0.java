// Stand-in for the minified play-services lifecycle fragment: a headless fragment kept per
// activity that tells its callbacks when the activity stops.
package c.d.a.a.d.n.k;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import c.d.a.a.l.c0;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class o0 extends Fragment {
    public static final Map<Activity, WeakReference<o0>> b0 = new WeakHashMap<>();
    public final Map<String, c0.a_2> callbacks = new HashMap<>();

    /** getCallbackOrNull(key, type). */
    public <T> T B0(String key, Class<T> type) {
        return type.cast(callbacks.get(key));
    }

    @Override
    public void f0() {
        super.f0();
        for (c0.a_2 callback : callbacks.values()) callback.onStop();
    }
}
