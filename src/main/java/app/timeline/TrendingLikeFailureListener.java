/*
 * Same as BedwallLikeFailureListener: c logs the exception as a "Constraints" warning and does
 * nothing else.
 */
package app.timeline;

import android.util.Log;

import c.d.a.a.l.d_2;

import com.valderel.rebahan.c.Bedwall.TrendingAdapter;

public class TrendingLikeFailureListener implements d_2 {
    public TrendingLikeFailureListener(TrendingAdapter adapter) {
    }

    @Override
    public void c(Exception e) {
        Log.w("Constraints", "Error adding LIKE", e);

    }
}
