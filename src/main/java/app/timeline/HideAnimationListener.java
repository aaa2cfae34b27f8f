/*
 * When the fade started by HideOnClick ends, sets that owner's infoView to GONE so it stops taking
 * layout space.
 */
package app.timeline;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class HideAnimationListener extends AnimatorListenerAdapter {
    private final HideOnClick owner;

    public HideAnimationListener(HideOnClick owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.owner.infoView.setVisibility(View.GONE);
    }
}
