// Plain stand-in for Firebase Authentication (sign-in is not rebuilt): anonymous sign-in
// always succeeds with a fresh uid. One instance per Application, like the Firestore stand-in.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.app.Application;

import c.d.c.m.d0.b0;
import c.d.c.m.o;

import java.util.Map;
import java.util.WeakHashMap;

public class FirebaseAuth {
    private static final Map<Application, FirebaseAuth> INSTANCES = new WeakHashMap<>();
    /** The current user. */
    public o f;
    /** The auth API client. */
    public final c.d.c.m.c0.a.h e = new c.d.c.m.c0.a.h();
    /** The FirebaseApp. */
    public final c.d.c.d_2 a = new c.d.c.d_2();
    /** The tenant id. */
    public String h;

    public static synchronized FirebaseAuth getInstance() {
        return INSTANCES.computeIfAbsent(ActivityThread.currentApplication(), application -> new FirebaseAuth());
    }

    /** The sign-in result callback: the signed-in user becomes the current user. */
    public class d_2 {
        public void onSignedIn(b0 user) {
            f = user;
        }
    }
}
