// Stand-in for the Remote Config ConfigMetadataClient: its settings preferences.
package c.d.c.x.l;

import android.content.Context;
import android.content.SharedPreferences;

public class n {
    public final SharedPreferences a;

    public n(Context context) {
        a = context.getSharedPreferences("frc_settings", Context.MODE_PRIVATE);
    }
}
