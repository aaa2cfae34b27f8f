package app.bed.main;

import android.util.Log;

import c.d.a.a.l.c_2;
import c.d.a.a.l.h;

import com.valderel.rebahan.MainActivity;

/**
 * Completion listener of the remote config fetch: a successful fetch is activated, so the next
 * MainActivity reads the fetched values.
 */
public class ConfigListener implements c_2<Void> {
    public final c.d.c.x.c_2 remoteConfig;

    public ConfigListener(MainActivity activity, c.d.c.x.c_2 remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void a(h<Void> task) {
        if (task.m()) {
            Log.d("FirebaseRemoteConfig", "Fetch succeeded, activating");
            remoteConfig.activate();
        } else {
            Log.w("FirebaseRemoteConfig", "Fetch failed", task.j());
        }
    }
}
