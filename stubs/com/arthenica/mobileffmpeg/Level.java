// Stand-in (see Config): FFmpeg's log levels, by the name its -loglevel option takes.
package com.arthenica.mobileffmpeg;

public enum Level {
    AV_LOG_VERBOSE("verbose");

    final String name;

    Level(String name) {
        this.name = name;
    }
}
