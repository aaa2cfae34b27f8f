// Stand-in for the minified androidx FragmentManager: keeps the fragments added to an activity
// (or to a fragment, as its child manager) and brings them to the host's lifecycle state.
package b.k.d;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class r {
    private final e_2 host;
    private final List<Fragment> fragments = new ArrayList<>();
    private final Map<String, Fragment> tags = new HashMap<>();
    private boolean started;

    public r(e_2 host) {
        this.host = host;
    }

    /** findFragmentByTag(tag). */
    public Fragment I(String tag) {
        return tags.get(tag);
    }

    /** Adds a fragment; its view, if any, goes into the container. */
    public void add(Fragment fragment, String tag, ViewGroup container) {
        fragment.performAttach(host);
        fragments.add(fragment);
        if (tag != null) tags.put(tag, fragment);
        if (container != null) {
            View view = fragment.performCreateView(container);
            if (view != null) container.addView(view);
        }
        if (started) fragment.performStart();
    }

    public void dispatchStart() {
        started = true;
        for (Fragment fragment : new ArrayList<>(fragments)) fragment.performStart();
    }

    public void dispatchStop() {
        started = false;
        for (Fragment fragment : new ArrayList<>(fragments)) fragment.performStop();
    }

    public void dispatchDestroy() {
        for (Fragment fragment : new ArrayList<>(fragments)) fragment.performDestroy();
        fragments.clear();
        tags.clear();
    }

    e_2 host() {
        return host;
    }
}
