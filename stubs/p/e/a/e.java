// Stand-in for Amplitude's AmplitudeClient (not served): keeps its settings and the logged events
// in memory; nothing is sent, as no analytics service is reachable here.
package p.e.a;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class e {
    /** The client's logger. */
    public static final Logger M = new Logger();

    public Context a_4;
    public String d;
    public String e_3 = "$default_instance";
    public n c;
    public String n_2;
    public boolean D;
    public boolean i;
    public boolean E;
    public final List<String> events = new ArrayList<>();

    /** Runs a task on the client's log thread. */
    public void l(Runnable task) {
        task.run();
    }

    /** Whether the context and API key are set; logs the caller's name when not. */
    public boolean c(String caller) {
        if (a_4 == null || t.b(d)) {
            M.a("com.amplitude.api.AmplitudeClient", "context and apiKey must be set before calling " + caller);
            return false;
        }
        return true;
    }

    /** logEvent */
    public void g(String eventType) {
        if (!t.b(eventType)) {
            events.add(eventType);
        }
    }

    public static final class Logger {
        public void a(String tag, String message) {
            Log.w(tag, message);
        }
    }
}
