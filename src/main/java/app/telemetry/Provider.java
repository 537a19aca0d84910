package app.telemetry;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishes values to its subscribers. Work handed to post runs at once on the calling thread, in
 * the order it is posted.
 */
public class Provider<T> {
    public final String name;
    public final List<Listener<T>> subscribers = new ArrayList<>();

    public Provider(String name) {
        this.name = name;
    }

    public void subscribe(Listener<T> subscriber) {
        subscribers.add(subscriber);
    }

    public final void post(Task task) {
        task.run();
    }
}
