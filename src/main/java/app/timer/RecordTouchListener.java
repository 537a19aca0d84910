/*
 * Turns touches on the record button into a recording gesture: a press starts recording, the
 * arrows, the lock icon and a one-second timer; a release or system cancel ends it; a move is read
 * as a leftward cancel swipe or an upward lock swipe. All state sits in shared fields of the
 * AudioRecordView, such as start and previous raw coordinates, thresholds, swipeDirection and
 * touchLocked, so each move depends on values left by the press and by the move before it. Once a
 * swipe passes its threshold, touchLocked is set and later moves are ignored until the next press
 * clears it.
 */
package app.timer;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.daltedor.videos.custom.AudioRecordView;

import java.util.TimeZone;
import java.util.Timer;

/**
 * Обработчик жестов записи аудио: свайп влево (отмена) и вверх (блокировка записи).
 * Управляет диапазонами свайпов, отрисовкой иконок и таймером записи.
 */
public class RecordTouchListener implements View.OnTouchListener {
	public final AudioRecordView recordView;

	/**
	 * @param recordView экземпляр AudioRecordView, управляющий записью
	 */
	public RecordTouchListener(AudioRecordView recordView) {
		this.recordView = recordView;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// The direction starts as NONE on every event and is only set while handling a move.
		AudioRecordView.SwipeDirection direction = AudioRecordView.SwipeDirection.NONE;
		// While disabled, every event is consumed and nothing else runs, not even the view's own
		// onTouchEvent.
		if (recordView.isDisabled) {
			return true;
		}
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

			// устанавливаем пороги (расстояния в пикселях) для отмены и блокировки
			recordView.swipeCancelThreshold = (float) (recordView.recordButton.getX() / 2.8);
			recordView.swipeLockThreshold = (float) (recordView.recordButton.getX() / 2.5);

			// The origin is taken only while still 0f, so a non-zero start point left from earlier
			// stays the reference for later moves.
			if (recordView.startX == 0f) recordView.startX = motionEvent.getRawX();
			if (recordView.startY == 0f) recordView.startY = motionEvent.getRawY();

			if (recordView.recordStartListener != null) recordView.recordStartListener.onRecordStart();
			// бросаем событие о старте записи
			recordView.setRecordingArrows(true);
			recordView.touchLocked = false; // сбрасываем флаг блокировки

			// увеличиваем размер иконки записи для визуальной обратной связи
			recordView.recordButton.animate()
				.scaleXBy(1f)
				.scaleYBy(1f)
				.setDuration(200)
				.setInterpolator(new OvershootInterpolator())
				.start();

			recordView.lockView.setVisibility(View.VISIBLE); // показываем иконку блокировки
			recordView.leftArrow.clearAnimation(); // очищаем старые анимации стрелок
			recordView.rightArrow.clearAnimation();
			recordView.leftArrow.startAnimation(recordView.leftArrowAnimation); // запускаем анимацию стрелок
			recordView.rightArrow.startAnimation(recordView.rightArrowAnimation);

			// запускаем таймер записи
			if (recordView.recordTimer == null) {
				// The Timer is created once and reused by later presses; timeFormat gets its UTC
				// zone only at that first creation.
				recordView.recordTimer = new Timer();
				recordView.timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			}
			// A TimerTask can be scheduled only once, so each press builds a new one; it runs at
			// once and then every 1000 ms after the counter is reset.
			recordView.timerTask = new RecordTimerTask(recordView);
			recordView.elapsedSeconds = 0;
			recordView.recordTimer.schedule(recordView.timerTask, 0, 1000);
		} else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
			// A real release ends the recording as RELEASED; a gesture the system cancels, as CANCELED.
			if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
				recordView.endRecording(AudioRecordView.RecordEndReason.RELEASED);
			}
			if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
				recordView.endRecording(AudioRecordView.RecordEndReason.CANCELED);
			}
		} else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
			if (recordView.touchLocked) {
				return true;
			}

			// Distances are absolute, so direction comes from the previous point lying left of or
			// above the start.
			float mX = Math.abs(recordView.startX - motionEvent.getRawX());
			float mY = Math.abs(recordView.startY - motionEvent.getRawY());
			boolean bHorizontalSwipe = false;
			boolean bVerticalSwipe = false;
			// A move counts as a swipe once its larger axis exceeds swipeMinDistance; with start
			// (600,1500) and raw (500,1480), mX 100 beats mY 20, giving a horizontal swipe if
			// previousX is below 600.
			if (mX > recordView.swipeMinDistance && mX > recordView.swipeMinDistance && recordView.previousX < recordView.startX && recordView.previousY < recordView.startY) {
				if (mX > mY && recordView.previousX < recordView.startX) bHorizontalSwipe = true;
				else if (mY > mX && recordView.previousY < recordView.startY) bVerticalSwipe = true;
			} else if (mX > mY && mX > recordView.swipeMinDistance && recordView.previousX < recordView.startX)
				bHorizontalSwipe = true;
			else if (mY > mX && mY > recordView.swipeMinDistance && recordView.previousY < recordView.startY)
				bVerticalSwipe = true;

			if (bHorizontalSwipe) direction = AudioRecordView.SwipeDirection.CANCELING;
			else if (bVerticalSwipe) direction = AudioRecordView.SwipeDirection.LOCKING;

			if (direction == AudioRecordView.SwipeDirection.CANCELING) {
				// Cancel mode is adopted when no mode is set yet, or while the finger stays lower
				// than half a button width above the start; the half width uses integer division.
				if (recordView.swipeDirection == AudioRecordView.SwipeDirection.NONE || motionEvent.getRawY() + recordView.recordButton.getWidth() / 2 > recordView.startY) {
					recordView.swipeDirection = AudioRecordView.SwipeDirection.CANCELING;
				}

				if (recordView.swipeDirection == AudioRecordView.SwipeDirection.CANCELING) {
					// Leftward travel is negative: with startX 600 and a 250 threshold, raw x 340
					// gives -260 and cancels, while raw x 450 just shifts the button by -150.
					float displacementX = -(recordView.startX - motionEvent.getRawX());
					if (displacementX < -recordView.swipeCancelThreshold) {
						// The flag is set before ending so the remaining moves of this gesture
						// return early.
						recordView.touchLocked = true;
						recordView.endRecording(AudioRecordView.RecordEndReason.CANCELED);
						recordView.recordButton.setTranslationX(0);
					} else {
						recordView.recordButton.setTranslationX(displacementX);
						recordView.lockView.setTranslationY(0);
						recordView.recordButton.setTranslationY(0);
					}
				}
			} else if (direction == AudioRecordView.SwipeDirection.LOCKING) {
				if (recordView.swipeDirection == AudioRecordView.SwipeDirection.NONE || motionEvent.getRawX() + recordView.recordButton.getWidth() / 2 > recordView.startX) {
					recordView.swipeDirection = AudioRecordView.SwipeDirection.LOCKING;
				}

				if (recordView.swipeDirection == AudioRecordView.SwipeDirection.LOCKING) {
					// Upward travel is negative: with startY 1500 and a 280 threshold, raw y 1200
					// gives -300 and locks, while raw y 1300 moves the button -200 and the lock
					// icon -100.
					float displacementY = -(recordView.startY - motionEvent.getRawY());
					if (displacementY < -recordView.swipeLockThreshold) {
						recordView.touchLocked = true;
						recordView.endRecording(AudioRecordView.RecordEndReason.LOCKED);
						recordView.locked = true;
						recordView.recordButton.setTranslationY(0);
					} else {
						if (recordView.lockView.getVisibility() != View.VISIBLE)
							recordView.lockView.setVisibility(View.VISIBLE);

						recordView.recordButton.setTranslationY(displacementY);
						recordView.lockView.setTranslationY(displacementY / 2);
						recordView.recordButton.setTranslationX(0);
					}
				}
			}
			// Stored after each move so the next move's direction test can compare against it.
			recordView.previousX = motionEvent.getRawX();
			recordView.previousY = motionEvent.getRawY();
		}
		// The event still reaches the view's own handler, and returning true keeps the rest of the
		// gesture coming to this listener.
		view.onTouchEvent(motionEvent);
		return true;
	}
}
