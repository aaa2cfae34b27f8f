// Stand-in for Firestore's SetOptions: merge() is the only option the app uses, so every set
// here merges.
package com.google.firebase.firestore;

public class SetOptions {
    public static SetOptions merge() {
        return c.d.c.q.b0.c;
    }
}
