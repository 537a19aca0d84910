/*
 * Shared, reassignable ZoomOptions with animateBack and hideSystemUi both true.
 */
package app.view.zoom;

public class ZoomDefaults {
    public static app.view.zoom.ZoomOptions defaultOptions = new app.view.zoom.ZoomOptions();
}
