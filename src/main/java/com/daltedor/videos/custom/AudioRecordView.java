/*
 * Inflates layout_audio_record_view, looks up the button, lock, arrow hint and time views, and
 * gives touch handling on the button to a RecordTouchListener built with this view. Public fields
 * hold the gesture state (start and previous points, thresholds, swipe direction, lock flags) and
 * the timer objects. tick shows one more second per call, and endRecording cancels the timer task
 * and puts the button, hints and gesture start point back to rest.
 */
package com.daltedor.videos.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltedor.videos.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import app.timer.RecordTouchListener;
import app.util.ViewUtils;

/**
 * A hold-to-record button: pressing starts a recording and its time, sliding left cancels it,
 * sliding up locks it, and releasing ends it (see RecordTouchListener).
 */
public class AudioRecordView extends FrameLayout {
    public enum RecordEndReason { RELEASED, CANCELED, LOCKED }

    public enum SwipeDirection { NONE, CANCELING, LOCKING }

    public interface RecordStartListener {
        void onRecordStart();
    }

    /**
     * Bound to the main looper, so work posted to it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final View recordButton;
    public final View lockView;
    public final View leftArrow;
    public final View rightArrow;
    public final TextView timeText;
    public final Animation leftArrowAnimation;
    public final Animation rightArrowAnimation;
    /**
     * Locale.US keeps the shown minutes and seconds in ASCII digits whatever the device language.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.US);
    public boolean isDisabled;
    public float swipeCancelThreshold;
    public float swipeLockThreshold;
    /**
     * Ten dp in pixels, computed once per view from the system display density.
     */
    public float swipeMinDistance = ViewUtils.dpToPx(10f);
    public float startX;
    public float startY;
    public float previousX;
    public float previousY;
    public boolean touchLocked;
    public boolean locked;
    public SwipeDirection swipeDirection = SwipeDirection.NONE;
    public RecordStartListener recordStartListener;
    public Timer recordTimer;
    public TimerTask timerTask;
    public int elapsedSeconds;

    public AudioRecordView(Context context) {
        this(context, null);
    }

    public AudioRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_audio_record_view, this);
        recordButton = findViewById(R.id.imageViewAudio);
        lockView = findViewById(R.id.layoutLock);
        leftArrow = findViewById(R.id.slideArrow);
        rightArrow = findViewById(R.id.imageViewLockArrow);
        timeText = findViewById(R.id.timeText);
        // The left hint moves 12 dp to the left and back; the right hint moves 12 dp up and back.
        leftArrowAnimation = arrowAnimation(-ViewUtils.dpToPx(12f), 0);
        rightArrowAnimation = arrowAnimation(0, -ViewUtils.dpToPx(12f));
        recordButton.setOnTouchListener(new RecordTouchListener(this));
    }

    /**
     * Moves from the view's own place to (toX, toY) over half a second, then reverses, repeating
     * until clearAnimation is called.
     */
    private static Animation arrowAnimation(float toX, float toY) {
        Animation animation = new TranslateAnimation(0, toX, 0, toY);
        animation.setDuration(500);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    /** Shows the slide hints and the time while recording. */
    public void setRecordingArrows(boolean visible) {
        int visibility = visible ? VISIBLE : GONE;
        leftArrow.setVisibility(visibility);
        rightArrow.setVisibility(visibility);
        timeText.setVisibility(visibility);
    }

    /** Shows the recorded time and counts one more second; runs once a second on the main thread. */
    public static void tick(AudioRecordView view) {
        // The count is formatted before it is increased, so the first call shows the start time
        // and each later call shows one second more.
        view.timeText.setText(view.timeFormat.format(new Date(view.elapsedSeconds * 1000L)));
        view.elapsedSeconds++;
    }

    /** Stops the time and puts the button and the hints back, however the recording ended. */
    public void endRecording(RecordEndReason reason) {
        // Only the task is cancelled, and only when one exists; recordTimer itself is left as it
        // is.
        if (timerTask != null) timerTask.cancel();
        // Scale and offset both go back to their defaults over 100 ms, undoing any drag.
        recordButton.animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(100).start();
        lockView.setVisibility(GONE);
        lockView.setTranslationY(0);
        // The arrow animations repeat without end, so they must be cleared here.
        leftArrow.clearAnimation();
        rightArrow.clearAnimation();
        setRecordingArrows(false);
        // Only the start point and direction are reset; previousX, previousY, locked and
        // touchLocked keep their values.
        startX = 0f;
        startY = 0f;
        swipeDirection = SwipeDirection.NONE;
    }
}
