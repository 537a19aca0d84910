package unnamed;

import android.view.View;

import app.feed.VideoAdapter;

/**
 * Video holder clicks. Action 0 forwards to the user image and action 1 toggles playback. Other
 * actions throw NullPointerException.
 */
public final class TabClickListener implements View.OnClickListener {
    public final int action;
    public final Object holder;

    public TabClickListener(int action, Object holder) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            // It clicks the pause or play button rather than calling the player, so those buttons'
            // own handlers run.
            boolean playing = ((VideoAdapter.VideoHolder) this.holder).adapter.getPlayer().i();
            if (playing) {
                ((VideoAdapter.VideoHolder) this.holder).pauseButton.callOnClick();
            } else {
                ((VideoAdapter.VideoHolder) this.holder).playButton.callOnClick();
            }
        } else {
            ((VideoAdapter.VideoHolder) this.holder).userImage.callOnClick();
        }
    }
}
