package app.telemetry;

/** Decides whether an event is kept or dropped. */
public interface DropRule {
    DropResult ACCEPT = DropResult.ACCEPT;
    DropResult DROP = DropResult.DROP;

    DropResult shouldDrop(Event event);

    void clear();

    enum DropResult {
        ACCEPT, DROP
    }
}
