/*
 * An immutable snapshot set once by the constructor: whether location is enabled, whether a fix
 * exists, and the fix.
 */
package app.telemetry;

import android.location.Location;

public final class LocationUpdate {
    public final boolean locationEnabled;
    public final boolean hasLocation;
    public final Location location;

    public LocationUpdate(boolean locationEnabled, boolean hasLocation, Location location) {
        this.locationEnabled = locationEnabled;
        this.hasLocation = hasLocation;
        this.location = location;
    }
}
