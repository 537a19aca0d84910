package app.view.zoom;

/**
 * Both flags default to true, and ZoomTouchListener reads them each time it needs them, not once
 * at construction.
 */
public class ZoomOptions {
    // Animate the zoomed copy back into place before removing it
    public boolean animateBack = true;
    // Hide the system bars while zooming
    public boolean hideSystemUi = true;
}
