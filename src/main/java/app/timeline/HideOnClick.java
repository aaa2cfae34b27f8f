/*
 * A click animates infoView to translationY 0 and alpha 0, and HideAnimationListener hides it with
 * GONE once that ends.
 */
package app.timeline;

import android.view.View;
import android.widget.TextView;

public class HideOnClick implements View.OnClickListener {

    public final TextView infoView;

    public HideOnClick(TimelineFragment f, TextView infoView) {
        this.infoView = infoView;
    }

    @Override
    public void onClick(View view) {
        infoView.animate()
                .translationY(0)
                .alpha(0.f)
                .setListener(new HideAnimationListener(this));
    }
}
