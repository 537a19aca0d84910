/*
 * Callback told when a zoom drag of the target view starts and ends.
 */
package app.view.zoom;

import android.view.View;

public abstract interface DragListener {
    
    public abstract void onDragStart(View view);
    
    public abstract void onDragEnd(View view);
}
