package app.telemetry;

/** One session: its id and its start and end times. */
public final class SessionInfo {
    public long sessionId;
    public long startTime;
    public long endTime;
}
