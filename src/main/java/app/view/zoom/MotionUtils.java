package app.view.zoom;

import android.graphics.PointF;
import android.view.MotionEvent;

final class MotionUtils {
    private MotionUtils() {
    }

    /** Puts the point halfway between the event's two pointers into the given point. */
    static void midPointOfEvent(PointF point, MotionEvent event) {
        if (event.getPointerCount() == 2) {
            point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
        }
    }
}
