/*
 * Forwards taps in a feed video row to the click handlers of other views in the same holder.
 * Action 0 clicks the user image. Action 1 clicks pause while the adapter's player is playing and
 * play otherwise. Any other action throws NullPointerException.
 */
package unnamed;

import android.view.View;

import app.feed.FeedAdapter;

public final class VideoHolderClickListener implements View.OnClickListener {
    public final int action;
    public final Object holder;

    public VideoHolderClickListener(int action, Object holder) {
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
            // The state is read from the player at tap time, so the choice follows real playback
            // rather than which button is showing.
            boolean playing = ((FeedAdapter.VideoHolder) this.holder).adapter.getPlayer().isPlaying();
            if (playing) {
                ((FeedAdapter.VideoHolder) this.holder).getPauseButton().callOnClick();
            } else {
                ((FeedAdapter.VideoHolder) this.holder).getPlayButton().callOnClick();
            }
        } else {
            ((FeedAdapter.VideoHolder) this.holder).getUserImage().callOnClick();
        }
    }
}
