package app.telemetry;

/** Receives each value a provider publishes. */
public interface Listener<T> {
    void onChange(T value);
}
