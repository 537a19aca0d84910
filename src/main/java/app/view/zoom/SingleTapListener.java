/*
 * Callback told of a confirmed single tap on the zoom target view.
 */
package app.view.zoom;

import android.view.View;

public abstract interface SingleTapListener {
    
    public abstract void onSingleTap(View view);
}
