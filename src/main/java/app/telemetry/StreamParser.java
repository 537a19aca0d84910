package app.telemetry;

import java.io.InputStream;

/** Turns a stream into a value of T. */
public interface StreamParser<T> {
    T parse(InputStream stream);
}
