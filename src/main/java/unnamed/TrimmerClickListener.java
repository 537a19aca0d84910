/*
 * Handles the buttons of a VideoTrimmerView. caseIndex 0 asks the trim listener to go back, 1
 * trims and saves the video, and 2 toggles playback. Any other value throws a
 * NullPointerException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.camera.trim.listener.TrimListener;

import com.daltedor.videos.camera.video.view.VideoTrimmerView;

public final class TrimmerClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final Object owner;

    public TrimmerClickListener(int caseIndex, Object owner) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (this.caseIndex != 0) {
            if (this.caseIndex != 1) {
                if (this.caseIndex != 2) {
                    throw null;
                }
                ((VideoTrimmerView) this.owner).togglePlayback();
                return;
            }
            ((VideoTrimmerView) this.owner).trimAndSave();
            return;
        }
        TrimListener onTrimVideoListener = ((VideoTrimmerView) this.owner).getOnTrimVideoListener();
        // A back tap with no trim listener set throws a NullPointerException instead of being
        // ignored.
        if (onTrimVideoListener == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        onTrimVideoListener.onBackRequested();
    }
}
