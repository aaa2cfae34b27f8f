// Stand-in for the minified Remote Config ConfigContainer: config values and when they were
// fetched.
package c.d.c.x.l;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class f_2 {
    public final JSONObject configs;
    public final Date fetchTime;

    private f_2(JSONObject configs, Date fetchTime) {
        this.configs = configs;
        this.fetchTime = fetchTime;
    }

    /** newBuilder(). */
    public static b_2 b() {
        return new b_2();
    }

    /** ConfigContainer.Builder. */
    public static class b_2 {
        /** The configs (replaceConfigsWith). */
        public JSONObject a = new JSONObject();
        public Date fetchTime = new Date(0);

        /** build(). */
        public f_2 a() throws JSONException {
            return new f_2(new JSONObject(a.toString()), fetchTime);
        }
    }
}
