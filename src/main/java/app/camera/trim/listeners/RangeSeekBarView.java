package app.camera.trim.listeners;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import app.camera.trim.util.TrimVideoUtil;
import app.util.ViewUtils;

/**
 * The range bar over the trimmer's thumbnail strip: two thumbs bound the selection, whose values
 * run from the absolute minimum to the absolute maximum (ms of the visible window) across the
 * strip, and the parts outside the selection are shaded.
 */
public class RangeSeekBarView extends View {
    public enum Thumb {
        MIN, MAX
    }

    public interface RangeChangeListener {
        void onRangeChanged(RangeSeekBarView bar, long minValue, long maxValue, int action, boolean isMin, Thumb pressedThumb);
    }

    private final long absoluteMinValue;
    private final long absoluteMaxValue;
    private long selectedMinValue;
    private long selectedMaxValue;
    private long minShootTime;
    private long startTime;
    private long endTime;
    private boolean notifyWhileDragging;
    private RangeChangeListener listener;
    private Thumb pressedThumb;

    private final int padding = TrimVideoUtil.CURSOR_START_OFFSET;
    private final int thumbWidth = ViewUtils.dpToPx(10f);
    private final Paint shadePaint = new Paint();
    private final Paint thumbPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBarView(Context context, long absoluteMinValue, long absoluteMaxValue) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        this.selectedMinValue = absoluteMinValue;
        this.selectedMaxValue = absoluteMaxValue;
        shadePaint.setColor(Color.argb(160, 0, 0, 0));
        thumbPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(ViewUtils.dpToPx(10f));
    }

    public long getSelectedMinValue() {
        return selectedMinValue;
    }

    public long getSelectedMaxValue() {
        return selectedMaxValue;
    }

    public void setSelectedMinValue(long value) {
        selectedMinValue = Math.max(absoluteMinValue, Math.min(value, selectedMaxValue));
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        selectedMaxValue = Math.min(absoluteMaxValue, Math.max(value, selectedMinValue));
        invalidate();
    }

    /** The clip times (ms) the selection stands for, shown under the thumbs. */
    public void updateRange(long start, long end) {
        startTime = start;
        endTime = end;
        invalidate();
    }

    /** The shortest selection (ms) the thumbs can be brought to. */
    public void setMinShootTime(long minShootTime) {
        this.minShootTime = minShootTime;
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : ViewUtils.dpToPx(66f);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    private float valueToX(long value) {
        long span = Math.max(1, absoluteMaxValue - absoluteMinValue);
        return padding + (value - absoluteMinValue) * (float) (getWidth() - 2 * padding) / span;
    }

    private long xToValue(float x) {
        float width = Math.max(1, getWidth() - 2 * padding);
        float ratio = Math.max(0f, Math.min(1f, (x - padding) / width));
        return absoluteMinValue + (long) (ratio * (absoluteMaxValue - absoluteMinValue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float minX = valueToX(selectedMinValue);
        float maxX = valueToX(selectedMaxValue);
        float bottom = getHeight() - textPaint.getTextSize() * 1.5f;
        canvas.drawRect(0, 0, minX, bottom, shadePaint);
        canvas.drawRect(maxX, 0, getWidth(), bottom, shadePaint);
        canvas.drawRect(minX - thumbWidth, 0, minX, bottom, thumbPaint);
        canvas.drawRect(maxX, 0, maxX + thumbWidth, bottom, thumbPaint);
        canvas.drawRect(minX, 0, maxX, 4, thumbPaint);
        canvas.drawRect(minX, bottom - 4, maxX, bottom, thumbPaint);
        canvas.drawText(startTime / 1000 + " s", minX - thumbWidth, getHeight() - 4, textPaint);
        canvas.drawText(endTime / 1000 + " s", maxX, getHeight() - 4, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            pressedThumb = Math.abs(x - valueToX(selectedMinValue)) <= Math.abs(x - valueToX(selectedMaxValue)) ? Thumb.MIN : Thumb.MAX;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (pressedThumb == null) return super.onTouchEvent(event);
        long value = xToValue(event.getX());
        if (pressedThumb == Thumb.MIN) {
            setSelectedMinValue(Math.min(value, selectedMaxValue - minShootTime));
        } else {
            setSelectedMaxValue(Math.max(value, selectedMinValue + minShootTime));
        }
        Thumb thumb = pressedThumb;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) pressedThumb = null;
        if (listener != null && (action != MotionEvent.ACTION_MOVE || notifyWhileDragging)) {
            listener.onRangeChanged(this, selectedMinValue, selectedMaxValue, action, thumb == Thumb.MIN, thumb);
        }
        return true;
    }
}
