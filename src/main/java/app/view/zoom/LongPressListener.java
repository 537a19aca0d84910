/*
 * Callback told of a long press on the zoom target view.
 */
package app.view.zoom;

import android.view.View;

public abstract interface LongPressListener {
    
    public abstract void onLongPress(View view);
}
