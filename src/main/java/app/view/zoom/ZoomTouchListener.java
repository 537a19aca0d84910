/*
 * Lets a view be pinched to zoom: when a second pointer lands, the view is drawn into a bitmap
 * shown in an ImageView over a background on the activity's decor view, and the original is
 * hidden. While zooming, the copy follows the two pointers' midpoint and the scale detector
 * enlarges it between 1x and 5x, darkening the background; when a pointer lifts, the copy animates
 * back to its start or is removed at once, and resetAction restores the original. Tap, double-tap
 * and long-press callbacks come from a GestureDetector fed the same events.
 */
package app.view.zoom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;


public class ZoomTouchListener implements android.view.View.OnTouchListener, android.view.ScaleGestureDetector.OnScaleGestureListener {
    // 0 = idle, 1 = one pointer down, 2 = zooming
    public int touchState = 0;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public final app.view.zoom.SingleTapListener singleTapListener;
    public final app.view.zoom.DoubleTapListener doubleTapListener;
    public final app.view.zoom.LongPressListener longPressListener;
    /**
     * Each callback passes the watched view, not the event, and the tap handlers return true
     * whether or not a listener is set.
     */
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            DoubleTapListener listener = ZoomTouchListener.this.doubleTapListener;
            if (listener != null) {
                listener.onDoubleTap(ZoomTouchListener.this.targetView);
            }
            return true;
        }
        
        @Override
        public void onLongPress(MotionEvent event) {
            LongPressListener listener = ZoomTouchListener.this.longPressListener;
            if (listener != null) {
                listener.onLongPress(ZoomTouchListener.this.targetView);
            }
        }
        
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            SingleTapListener listener = ZoomTouchListener.this.singleTapListener;
            if (listener != null) {
                listener.onSingleTap(ZoomTouchListener.this.targetView);
            }
            return true;
        }
    };
    public app.view.zoom.DragListener dragListener;
    /**
     * Running pinch scale for the current gesture, kept within 1 to 5 by onScale and set back to 1
     * by onScaleEnd.
     */
    public float scaleFactor = 1.0F;
    public Interpolator interpolator;
    /**
     * dragStart holds the midpoint when zooming began, dragLast the copy's current position, and
     * dragOffset the target's window position, where the copy starts and returns.
     */
    public PointF dragStart = new PointF();
    public PointF dragLast = new PointF();
    public Point dragOffset = new Point();
    /**
     * True while the return animation runs; onTouch ignores every event until resetAction clears
     * it.
     */
    public boolean animating = false;
    public app.view.zoom.ActivityWindowProvider windowProvider;
    public View targetView;
    public app.view.zoom.ZoomOptions options;
    public ImageView zoomedImage;
    /**
     * Created once and reused; each reset removes it from the decor view, and the next zoom adds
     * it again.
     */
    public View backgroundView;
    // Removes the zoomed copy and restores the original view
    public Runnable resetAction = new Runnable() {
        @Override
        public void run() {
            ZoomTouchListener.this.windowProvider.getDecorView2().removeView(ZoomTouchListener.this.backgroundView);
            ZoomTouchListener.this.windowProvider.getDecorView2().removeView(ZoomTouchListener.this.zoomedImage);
            ZoomTouchListener.this.targetView.setVisibility(View.VISIBLE);
            // With zoomedImage null, onScale and onScaleBegin ignore scale events until the next
            // zoom starts.
            ZoomTouchListener.this.zoomedImage = null;
            ZoomTouchListener.this.dragLast = new PointF();
            ZoomTouchListener.this.dragStart = new PointF();
            ZoomTouchListener.this.animating = false;
            ZoomTouchListener.this.touchState = 0;
            DragListener listener = ZoomTouchListener.this.dragListener;
            if (listener != null) {
                listener.onDragEnd(ZoomTouchListener.this.targetView);
            }
            if (ZoomTouchListener.this.options.hideSystemUi) {
                ZoomTouchListener.this.windowProvider.getDecorView2().setSystemUiVisibility(0);
            }
        }
    };
    
    // The passed interpolator is not used; the default below applies.
    public ZoomTouchListener(app.view.zoom.ActivityWindowProvider windowProvider, android.view.View targetView,
    app.view.zoom.ZoomOptions options, android.view.animation.Interpolator interpolator,
    app.view.zoom.DragListener dragListener, app.view.zoom.SingleTapListener singleTapListener,
    app.view.zoom.LongPressListener longPressListener, app.view.zoom.DoubleTapListener doubleTapListener) {
        this.windowProvider = windowProvider;
        this.targetView = targetView;
        this.options = options;
        this.interpolator = new AccelerateDecelerateInterpolator();
        // Both detectors get every event onTouch accepts; this object takes the scale callbacks
        // and gestureListener the rest.
        this.scaleDetector = new ScaleGestureDetector(targetView.getContext(), this);
        this.gestureDetector = new GestureDetector(targetView.getContext(), gestureListener);
        this.dragListener = dragListener;
        this.singleTapListener = singleTapListener;
        this.longPressListener = longPressListener;
        this.doubleTapListener = doubleTapListener;
    }
    
    /**
     * Walks from the given parent up to the root, asking each ancestor not to intercept the rest
     * of the touch gesture.
     */
    public final void requestDisallowInterceptRecursive(ViewParent parent) {
        parent.requestDisallowInterceptTouchEvent(true);
        if (parent.getParent() != null) {
            requestDisallowInterceptRecursive(parent.getParent());
        }
    }
    
    @java.lang.Override()
    public boolean onScale(ScaleGestureDetector detector) {
        if (zoomedImage == null) {
            return false;
        }
        // The detector gives the change since its last callback, so multiplying accumulates it:
        // 1.0 times 1.5, then times 1.4, gives 2.1.
        scaleFactor = detector.getScaleFactor() * scaleFactor;
        // Clamped to 1 to 5, so a product of 6.3 becomes 5 and 0.8 becomes 1.
        scaleFactor = Math.max(1.0F, Math.min(scaleFactor, 5.0F));
        zoomedImage.setScaleX(scaleFactor);
        zoomedImage.setScaleY(scaleFactor);
        // Darken the background as the zoom grows
        int color = Color.argb((int) (Math.min(0.75F, (scaleFactor - 1.0F) / 4.0F * 2.0F) * 255.0F), 0, 0, 0);
        // The alpha is min(0.75, (scale - 1) / 2) times 255: scale 2 gives 127, and any scale from
        // 2.5 up gives 191.
        backgroundView.setBackgroundColor(color);
        return true;
    }
    
    @java.lang.Override()
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return zoomedImage != null;
    }
    
    @java.lang.Override()
    public void onScaleEnd(ScaleGestureDetector detector) {
        scaleFactor = 1.0F;
    }
    
    @java.lang.Override()
    public boolean onTouch(android.view.View v, android.view.MotionEvent event) {
        // Events with more than two pointers, and all events during the return animation, are
        // still consumed, since onTouch returns true in every case.
        if (!animating && event.getPointerCount() <= 2) {
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            // Masking with 0xff drops the pointer index, so ACTION_POINTER_DOWN and
            // ACTION_POINTER_UP match their cases for any pointer.
            int action = event.getAction() & 0xff;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The first pointer only moves the state from 0 to 1; a second pointer in
                    // state 1 starts the zoom, and further downs in state 2 do nothing.
                    if (touchState == 0) {
                        touchState = 1;
                    } else if (touchState == 1) {
                        touchState = 2;
                        midPointOfEvent(dragStart, event);
                        View target = targetView;
                        (zoomedImage = new ImageView(targetView.getContext()))
                                .setLayoutParams(new ViewGroup.LayoutParams(targetView.getWidth(), targetView.getHeight()));
                        ImageView image = zoomedImage;
                        // The copy is a snapshot of the view as drawn now; a view with zero width
                        // or height makes createBitmap throw.
                        Bitmap bitmap = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
                        target.draw(new Canvas(bitmap));
                        image.setImageBitmap(bitmap);
                        int[] location = new int[2];
                        target.getLocationInWindow(location);
                        dragOffset = new Point(location[0], location[1]);
                        zoomedImage.setX(dragOffset.x);
                        zoomedImage.setY(dragOffset.y);
                        if (backgroundView == null) {
                            backgroundView = new View(targetView.getContext());
                        }
                        // Clears any colour left from the previous zoom, so the background stays
                        // clear until onScale darkens it.
                        backgroundView.setBackgroundResource(0);
                        windowProvider.getDecorView2().addView(backgroundView);
                        windowProvider.getDecorView2().addView(zoomedImage);
                        ViewParent parent = targetView.getParent();
                        parent.requestDisallowInterceptTouchEvent(true);
                        if (parent.getParent() != null) {
                            requestDisallowInterceptRecursive(parent.getParent());
                        }
                        targetView.setVisibility(View.INVISIBLE);
                        if (options.hideSystemUi) {
                            windowProvider.getDecorView2().setSystemUiVisibility(262);
                        }
                        DragListener listener = dragListener;
                        if (listener != null) {
                            listener.onDragStart(targetView);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchState == 2) {
                        midPointOfEvent(dragLast, event);
                        // The position is the midpoint minus the starting midpoint plus the view's
                        // window position: starting at (300, 500) with the view at (40, 200), a
                        // midpoint of (350, 480) puts the copy at (90, 180).
                        dragLast.x = dragLast.x - dragStart.x;
                        dragLast.y -= dragStart.y;
                        dragLast.x = dragLast.x + dragOffset.x;
                        dragLast.y = dragLast.y + dragOffset.y;
                        zoomedImage.setX(dragLast.x);
                        zoomedImage.setY(dragLast.y);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting any pointer ends a zoom, even with another pointer still down; in
                    // state 1 a lift just returns to idle.
                    if (touchState == 1) {
                        touchState = 0;
                    } else if (touchState == 2) {
                        if (options.animateBack) {
                            animating = true;
                            // The copy returns to its starting window position at scale 1, and
                            // resetAction runs when the animation ends.
                            zoomedImage.animate().x(dragOffset.x).y(dragOffset.y).scaleX(1.0F).scaleY(1.0F)
                                    .setInterpolator(interpolator).withEndAction(resetAction).start();
                        } else {
                            resetAction.run();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Returning true consumes every event, so the view's own onTouchEvent does not receive
        // these touches.
        return true;
    }

    /** Sets point to the middle of the event's two pointers; with any other count it is left as is. */
    private static void midPointOfEvent(PointF point, MotionEvent event) {
        if (event.getPointerCount() == 2) {
            point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
        }
    }
}
