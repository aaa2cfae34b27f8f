// Stand-in for the minified androidx FragmentActivity: an Activity whose fragment manager
// follows its start, stop and destroy.
package b.k.d;

import android.app.Activity;

public class e_2 extends Activity {
    private final r fragments = new r(this);

    /** getSupportFragmentManager(). */
    public r m() {
        return fragments;
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatchStart();
    }

    @Override
    protected void onStop() {
        fragments.dispatchStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatchDestroy();
        super.onDestroy();
    }
}
