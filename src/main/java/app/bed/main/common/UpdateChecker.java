package app.bed.main.common;

import android.content.Context;

/**
 * What the force-update check needs: the context whose installed version is compared, and the
 * listener, the screen that opens UpdateNowActivity when the versions differ.
 */
public class UpdateChecker {
    public interface Listener {
    }

    public static class Builder {
        public Context context;
        public Listener listener;

        public Builder(Context context) {
            this.context = context;
        }
    }

    public Context context;
    public Listener listener;

    public UpdateChecker(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }
}
