/*
 * Callback told of a double tap on the zoom target view.
 */
package app.view.zoom;

import android.view.View;

public abstract interface DoubleTapListener {
    
    public abstract void onDoubleTap(View view);
}
