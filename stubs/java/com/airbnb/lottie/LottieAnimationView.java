// Plain stand-in for Lottie's LottieAnimationView (the renderer is not rebuilt): it draws its
// image, plays, and keeps the progress and the min/max range it is given.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    /** The animation's drawable state. */
    public final LottieDrawable h = new LottieDrawable();

    public static class LottieDrawable {
        public float minProgress;
        public float maxProgress = 1f;
        public float progress;
        public boolean playing;

        /** setMinAndMaxProgress(min, max). */
        public void i(float minProgress, float maxProgress) {
            this.minProgress = minProgress;
            this.maxProgress = maxProgress;
        }
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** playAnimation(). */
    public void e() {
        h.playing = true;
    }

    public boolean isAnimating() {
        return h.playing;
    }

    public void setMaxProgress(float maxProgress) {
        h.maxProgress = maxProgress;
    }

    public void setProgress(float progress) {
        h.progress = progress;
    }

    public float getProgress() {
        return h.progress;
    }
}
