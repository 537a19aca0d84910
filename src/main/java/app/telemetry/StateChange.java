package app.telemetry;

/** The process moved to state. */
public final class StateChange {
    public final ProcessState state;

    public StateChange(ProcessState state) {
        this.state = state;
    }
}
