package app.telemetry;

/** Tells its subscribers when the process moves to the foreground or the background. */
public final class StateNotifier extends Provider<StateChange> {
    public StateNotifier() {
        super("StateNotifier");
    }
}
