/*
 * Three event kinds; declaration order fixes each constant's ordinal.
 */
package app.telemetry;

public enum EventType {
    SESSION_ID, ORIGIN_ATTRIBUTE, SESSION_PROPERTIES_PARAMS
}
