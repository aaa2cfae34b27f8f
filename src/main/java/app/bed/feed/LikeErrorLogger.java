/*
 * Logs each exception passed to c as an Android warning with its stack trace, and does not rethrow
 * it.
 */
package app.bed.feed;

import android.util.Log;

import androidx.annotation.NonNull;

import c.d.a.a.l.d_2;

import com.valderel.rebahan.c.Bedroom.AnonPostAdapter;

public class LikeErrorLogger implements d_2 {
    public LikeErrorLogger(AnonPostAdapter adapter) {
    }

    @Override
    public void c(@NonNull Exception e) {
        Log.w("Constraints", "Error adding LIKE", e);
    }
}
