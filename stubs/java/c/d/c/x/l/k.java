// Stand-in for the minified Remote Config ConfigFetchHandler: fetches the server's values into
// the fetched cache unless the cached fetch is younger than the minimum interval.
package c.d.c.x.l;

import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;
import java.util.concurrent.Executor;

public class k {
    /** The metadata client. */
    public final n h;
    /** The fetched cache. */
    public final e f;
    /** The executor. */
    public final Executor c_4;

    public k(n metadata, e fetched, Executor executor) {
        h = metadata;
        f = fetched;
        c_4 = executor;
    }

    /** fetchIfCacheExpiredAndNotThrottled(cachedFetchTask, minimumFetchIntervalInSeconds). */
    public static Task<f_2> b(k handler, long minimumFetchIntervalInSeconds, Task<f_2> cachedFetch) {
        f_2 cached = cachedFetch.getResult();
        // No throttling or backoff check is made, so unlike Firebase Remote Config a fetch is
        // never refused as throttled.
        if (cached != null && new Date().getTime() - cached.fetchTime.getTime() < minimumFetchIntervalInSeconds * 1000) {
            return b.w.t.p0(cached);
        }
        try {
            f_2.b_2 builder = f_2.b();
            builder.a = serverValues();
            builder.fetchTime = new Date();
            f_2 fetched = builder.a();
            // Unlike the real handler, this does not record the fetch time in the metadata client.
            handler.f.h(fetched);
            return b.w.t.p0(fetched);
        } catch (IOException | JSONException e) {
            c.d.a.a.l.c0<f_2> failed = new c.d.a.a.l.c0<>();
            failed.setException(e);
            return failed;
        }
    }

    private static JSONObject serverValues() throws IOException, JSONException {
        String file = System.getProperty("remoteconfig.server");
        try (InputStream in = file != null ? Files.newInputStream(Paths.get(file))
                : k.class.getResourceAsStream("/remote-config.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
