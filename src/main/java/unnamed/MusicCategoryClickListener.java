/*
 * Click handler for a MusicCategoryFragment. Kind 0 only triggers the activity's back handling,
 * while kind 1 first hands the selected song to the fragment's listener and then goes back. Other
 * kinds throw a NullPointerException.
 */
package unnamed;

import android.view.View;

import androidx.activity.ComponentActivity;

import app.music.MusicCategoryFragment;
import app.music.model.MusicResult;

import kotlin.jvm.internal.Intrinsics;

public final class MusicCategoryClickListener implements View.OnClickListener {
    public final int kind;
    public final Object fragment;

    public MusicCategoryClickListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                MusicCategoryFragment.SongSelectedListener songSelectedListener = ((MusicCategoryFragment) this.fragment).getListener();
                // With no listener set, kind 1 still goes back without delivering anything. With a
                // listener but no selected song, it throws a NullPointerException and never goes
                // back.
                if (songSelectedListener != null) {
                    MusicResult musicResult = ((MusicCategoryFragment) this.fragment).getSelectedSong();
                    if (musicResult != null) {
                        songSelectedListener.onSongSelected(musicResult);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                // getActivity() is null after the fragment detaches, and in that case nothing
                // further happens.
                ComponentActivity activity = ((MusicCategoryFragment) this.fragment).getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            }
            throw null;
        }
        ComponentActivity activity2 = ((MusicCategoryFragment) this.fragment).getActivity();
        if (activity2 != null) {
            activity2.onBackPressed();
        }
    }
}
