// Stand-in for the static event logger the app calls as p.l.a.a.b(event) (an analytics SDK that no
// registry serves): keeps the events in memory.
package p.l.a;

import java.util.ArrayList;
import java.util.List;

public final class a {
    public static final List<String> events = new ArrayList<>();

    public static void b(String event) {
        events.add(event);
    }
}
