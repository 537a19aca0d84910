package app.telemetry;

/** A piece of work that a provider runs through post. */
public abstract class Task implements Runnable {
}
