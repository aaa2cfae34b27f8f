// Stand-in for the minified androidx AppCompatActivity. Its static b() closes the app by
// finishing every activity still open.
package b.b.k;

import android.app.Activity;
import android.os.Bundle;

import b.k.d.e_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class h extends e_2 {
    private static final Set<Activity> OPEN = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OPEN.add(this);
    }

    @Override
    protected void onDestroy() {
        OPEN.remove(this);
        super.onDestroy();
    }

    public static void b() {
        for (Activity activity : new ArrayList<>(OPEN)) activity.finish();
    }
}
