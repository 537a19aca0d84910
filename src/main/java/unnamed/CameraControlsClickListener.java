/*
 * Handles clicks on the camera screen's controls. caseIndex, fixed at construction, picks the
 * action, and owner is the NewCameraFragment it acts on. Views are fetched through the fragment's
 * findCachedView by ResourceIds key. The actions read and write fragment state such as
 * timerEnabled and the CameraView's facing and flash. One action swaps the camera fragment for the
 * music fragment in a fragment transaction, wiring the music fragment's search views on its first
 * showing. Another opens a single-video file picker whose result comes back to the fragment under
 * request code 233.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import app.di.ResourceIds;
import app.camera.NewCameraFragment;
import app.music.MusicPagerFragment;
import app.music.SearchEditorActionListener;
import app.music.SearchTextWatcher;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;

import droidninja.filepicker.FilePickerActivity;
import droidninja.filepicker.PickerManager;

import app.util.ViewUtils;

import com.daltedor.videos.R;

public final class CameraControlsClickListener implements View.OnClickListener {
    /**
     * The same class serves many buttons, and each button gets its own instance with a different
     * index.
     */
    public final int caseIndex;
    /**
     * Every case casts this to NewCameraFragment, so any other object fails with a
     * ClassCastException on click.
     */
    public final Object owner;

    public CameraControlsClickListener(int caseIndex, Object owner) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Shared by cases 6 and 7, which both turn the flash off through this value.
        Flash flashOff = Flash.OFF;
        switch (this.caseIndex) {
            // Cases 0 and 1 do the same thing. They run the sound container's own click listener
            // through callOnClick, so both buttons end up in whatever that container does on
            // click.
            case 0:
                ((FrameLayout) ((NewCameraFragment) this.owner).findCachedView(ResourceIds.soundContainer)).callOnClick();
                return;
            case 1:
                ((FrameLayout) ((NewCameraFragment) this.owner).findCachedView(ResourceIds.soundContainer)).callOnClick();
                return;
            case 2: {
                LinearLayout linearLayout = (LinearLayout) ((NewCameraFragment) this.owner).findCachedView(ResourceIds.speedSelectorIndicators);
                // 0 is View.VISIBLE. Visible indicators fade to alpha 0, and their runnable runs
                // after the fade ends. Hidden ones get their runnable at the start of a fade to
                // alpha 1, so it runs before the alpha rises.
                boolean isVisible = linearLayout.getVisibility() == 0;
                if (isVisible) {
                    linearLayout.animate().alpha(0.0F).withEndAction(new VisibilityRunnable(0, linearLayout)).start();
                } else {
                    linearLayout.animate().alpha(1.0F).withStartAction(new VisibilityRunnable(1, linearLayout)).start();
                }
                return;
            }
            case 3:
                // The icon is picked from the old flag value, and the flag is flipped only
                // afterwards. For example, timerEnabled true sets the first icon and then becomes
                // false.
                if (((NewCameraFragment) this.owner).timerEnabled) {
                    ((ImageView) ((NewCameraFragment) this.owner).findCachedView(ResourceIds.timerImageView)).setImageResource(2131231148);
                } else {
                    ((ImageView) ((NewCameraFragment) this.owner).findCachedView(ResourceIds.timerImageView)).setImageResource(2131231149);
                }
                ((NewCameraFragment) this.owner).timerEnabled = !((NewCameraFragment) this.owner).timerEnabled;
                return;
            case 4: {
                // If any step is missing (no activity, no manager, or no fragment of the right
                // type under the "camera" or "music" tag), the click ends with nothing changed.
                FragmentActivity fragmentActivity = ((NewCameraFragment) this.owner).getActivity();
                if (fragmentActivity != null) {
                    FragmentManager manager = fragmentActivity.getSupportFragmentManager();
                    if (manager != null) {
                        Fragment cameraFragment = manager.findFragmentByTag("camera");
                        // instanceof is false for null, so a missing tag and a fragment of the
                        // wrong type take the same path.
                        NewCameraFragment camera = !(cameraFragment instanceof NewCameraFragment) ? null : (NewCameraFragment)cameraFragment;
                        if (camera != null) {
                            Fragment musicFragment = manager.findFragmentByTag("music");
                            MusicPagerFragment music = musicFragment instanceof MusicPagerFragment ? (MusicPagerFragment) musicFragment : null;
                            if (music != null) {
                                // Setup runs once per fragment. firstLoad is cleared first so a
                                // second click cannot add a second text watcher. If isAdded() is false,
                                // firstLoad stays true and setup is retried on the next click.
                                if (music.firstLoad && music.isAdded()) {
                                    music.firstLoad = false;
                                    EditText searchEditText = (EditText) music.findCachedView(ResourceIds.searchEditText);
                                    Intrinsics.checkNotNullExpressionValue(searchEditText, "searchEditText");
                                    searchEditText.addTextChangedListener(new SearchTextWatcher(music));
                                    ((EditText) music.findCachedView(ResourceIds.searchEditText)).setOnEditorActionListener(new SearchEditorActionListener(music));
                                    ((ImageView) music.findCachedView(ResourceIds.backButton)).setOnClickListener(new SearchClickListener(0, music));
                                    ((TextView) music.findCachedView(ResourceIds.searchButton)).setOnClickListener(new SearchClickListener(1, music));
                                    ((TextView) music.findCachedView(ResourceIds.trendingSongs)).setOnClickListener(new SearchClickListener(2, music));
                                    ((TextView) music.findCachedView(ResourceIds.mySongs)).setOnClickListener(new SearchClickListener(3, music));
                                    ((ImageView) music.findCachedView(ResourceIds.eraseTextImageView)).setOnClickListener(new SearchClickListener(4, music));
                                    // The pager gets its adapter only here. It keeps two pages on
                                    // each side alive and ignores swipes, so pages can change only
                                    // from code.
                                    ViewPager2 pager = (ViewPager2) music.findCachedView(ResourceIds.viewPager);
                                    pager.setAdapter(music.getPagerAdapter());
                                    pager.setOffscreenPageLimit(2);
                                    pager.setUserInputEnabled(false);
                                }
                                Intrinsics.checkNotNullExpressionValue(manager, "manager");
                                // The camera fragment is hidden rather than removed, so it keeps
                                // its state while the music fragment shows. commit schedules the
                                // change instead of running it at once.
                                FragmentTransaction beginTransaction = manager.beginTransaction();
                                Intrinsics.checkNotNullExpressionValue(beginTransaction, "beginTransaction()");
                                beginTransaction.hide(camera);
                                beginTransaction.show(music);
                                beginTransaction.commit();
                            }
                        }
                    }
                }
                return;
            }
            case 5: {
                // getActivity returns null when the fragment is detached, and then the click does
                // nothing.
                Activity callOnClick = ((NewCameraFragment) this.owner).getActivity();
                if (callOnClick != null) {
                    callOnClick.finish();
                }
                return;
            }
            case 6: {
                // Toggles between lenses. Only BACK switches to FRONT, and any other facing
                // switches to BACK.
                Facing backFacing = Facing.BACK;
                CameraView cameraView = (CameraView) ((NewCameraFragment) this.owner).findCachedView(ResourceIds.cameraView);
                Intrinsics.checkNotNullExpressionValue(cameraView, "cameraView");
                if (cameraView.getFacing() == backFacing) {
                    CameraView cameraView2 = (CameraView) ((NewCameraFragment) this.owner).findCachedView(ResourceIds.cameraView);
                    Intrinsics.checkNotNullExpressionValue(cameraView2, "cameraView");
                    // Going to the front lens forces the flash off, resets the flash icon and
                    // hides the flash button, so the flash cannot be tapped on while facing front.
                    cameraView2.setFacing(Facing.FRONT);
                    CameraView cameraView3 = (CameraView) ((NewCameraFragment) this.owner).findCachedView(ResourceIds.cameraView);
                    Intrinsics.checkNotNullExpressionValue(cameraView3, "cameraView");
                    cameraView3.setFlash(flashOff);
                    ((NewCameraFragment) this.owner).getAnalyticsTracker().logEvent("Camera: Front");
                    ((ImageView) ((NewCameraFragment) this.owner).findCachedView(ResourceIds.flashImageView)).setImageResource(2131231029);
                    ImageView flashImageView = (ImageView) ((NewCameraFragment) this.owner).findCachedView(ResourceIds.flashImageView);
                    Intrinsics.checkNotNullExpressionValue(flashImageView, "flashImageView");
                    ViewUtils.hide(flashImageView);
                } else {
                    CameraView cameraView2 = (CameraView) ((NewCameraFragment) this.owner).findCachedView(ResourceIds.cameraView);
                    Intrinsics.checkNotNullExpressionValue(cameraView2, "cameraView");
                    // Going back only shows the flash button again and logs the event. The flash
                    // mode is left as it is.
                    cameraView2.setFacing(backFacing);
                    ImageView flashImageView = (ImageView) ((NewCameraFragment) this.owner).findCachedView(ResourceIds.flashImageView);
                    Intrinsics.checkNotNullExpressionValue(flashImageView, "flashImageView");
                    ViewUtils.show(flashImageView);
                    ((NewCameraFragment) this.owner).getAnalyticsTracker().logEvent("Camera: Back");
                }
                return;
            }
            case 7: {
                // Only a flash of OFF turns the torch on. Any other value, TORCH included, is
                // treated as on and switched to OFF.
                Flash torch = Flash.TORCH;
                CameraView cameraView = (CameraView) ((NewCameraFragment) this.owner).findCachedView(ResourceIds.cameraView);
                Intrinsics.checkNotNullExpressionValue(cameraView, "cameraView");
                if (cameraView.getFlash() == flashOff) {
                    CameraView cameraView2 = (CameraView) ((NewCameraFragment) this.owner).findCachedView(ResourceIds.cameraView);
                    Intrinsics.checkNotNullExpressionValue(cameraView2, "cameraView");
                    // Both branches set TORCH, so the capture mode does not change the result.
                    if (cameraView2.getMode() == Mode.PICTURE) {
                        CameraView cameraView3 = (CameraView) ((NewCameraFragment) this.owner).findCachedView(ResourceIds.cameraView);
                        Intrinsics.checkNotNullExpressionValue(cameraView3, "cameraView");
                        cameraView3.setFlash(torch);
                    } else {
                        CameraView cameraView3 = (CameraView) ((NewCameraFragment) this.owner).findCachedView(ResourceIds.cameraView);
                        Intrinsics.checkNotNullExpressionValue(cameraView3, "cameraView");
                        cameraView3.setFlash(torch);
                    }
                    ((NewCameraFragment) this.owner).getAnalyticsTracker().logEvent("Flash: On");
                    ((ImageView) ((NewCameraFragment) this.owner).findCachedView(ResourceIds.flashImageView)).setImageResource(2131231030);
                } else {
                    ((ImageView) ((NewCameraFragment) this.owner).findCachedView(ResourceIds.flashImageView)).setImageResource(2131231029);
                    CameraView cameraView2 = (CameraView) ((NewCameraFragment) this.owner).findCachedView(ResourceIds.cameraView);
                    Intrinsics.checkNotNullExpressionValue(cameraView2, "cameraView");
                    cameraView2.setFlash(flashOff);
                    ((NewCameraFragment) this.owner).getAnalyticsTracker().logEvent("Flash: Off");
                }
                return;
            }
            case 8: {
                // PickerManager is one shared object, so setMaxCount clears its earlier picks on
                // every click before the count of 1 is set. Only videos are offered.
                Bundle bundle = new Bundle();
                PickerManager.INSTANCE.setTheme(2131951883);
                PickerManager.INSTANCE.setMaxCount(1);
                PickerManager.INSTANCE.setDocSupport(false);
                PickerManager.INSTANCE.setShowImages(false);
                PickerManager.INSTANCE.setShowVideos(true);
                NewCameraFragment camera = (NewCameraFragment) this.owner;
                bundle.putInt("EXTRA_PICKER_TYPE", 17);
                // On API 23 and above, a missing write-storage permission (a result other than 0,
                // PERMISSION_GRANTED) shows a short rationale toast. The picker then does not
                // open, and no permission is requested. Below API 23 the check is skipped.
                if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(camera.contextWrapper, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    Context resources = camera.contextWrapper;
                    Toast.makeText(resources, resources.getResources().getString(R.string.permission_filepicker_rationale), 0).show();
                } else {
                    // The authority is built from the app's package name. For example, package a.b
                    // gives a.b.droidninja.filepicker.provider.
                    PickerManager.INSTANCE.setProviderAuthorities(camera.contextWrapper.getApplicationContext().getPackageName() + ".droidninja.filepicker.provider");
                    Intent intent = new Intent(camera.getActivity(), FilePickerActivity.class);
                    intent.putExtras(bundle);
                    // Started from the fragment rather than the activity, so the result with
                    // request code 233 arrives in the fragment's onActivityResult.
                    camera.startActivityForResult(intent, 233);
                }
                return;
            }
            default:
                // Any index outside 0 to 8 throws a NullPointerException.
                throw null;
        }
    }
}
