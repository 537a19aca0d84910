/*
 * The two states a process can move between, foreground or background.
 */
package app.telemetry;

public enum ProcessState {
    FOREGROUND, BACKGROUND
}
