// Stand-in for the GL video player view (a GPU filter renderer over ExoPlayer, not served): it
// shows the player's video on a plain SurfaceView, sized to the video, and keeps the GL filter it
// is given without rendering it.
package app.camera.player.view;

import android.content.Context;
import android.view.SurfaceView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class PlayerController extends SurfaceView implements VideoListener {
    public SimpleExoPlayer player;
    public final Renderer surface = new Renderer();
    private GPUImageFilter glFilter;
    private PlayerScaleType scaleType = PlayerScaleType.RESIZE_FIT_WIDTH;
    private float videoAspect = 1f;

    public PlayerController(Context context) {
        super(context);
    }

    /** Draws the player's frames: here the player writes them to this view's surface. */
    public class Renderer {
        private SimpleExoPlayer player;

        public SimpleExoPlayer getPlayer() {
            return player;
        }

        public void setPlayer(SimpleExoPlayer player) {
            this.player = player;
            if (player != null) player.setVideoSurfaceView(PlayerController.this);
        }
    }

    /** The GL surface needs no setup here. */
    public void setup() {
    }

    /** Rendering pauses and resumes with the GL thread, which the stand-in does not have. */
    public void pause() {
    }

    public void resume() {
    }

    public void setGlFilter(GPUImageFilter filter) {
        glFilter = filter;
    }

    /** The filter the preview would draw with. */
    public GPUImageFilter getGlFilter() {
        return glFilter;
    }

    public void setPlayerScaleType(PlayerScaleType type) {
        scaleType = type;
        requestLayout();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        videoAspect = height == 0 ? 1f : width * pixelWidthHeightRatio / height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (scaleType == PlayerScaleType.RESIZE_FIT_WIDTH) {
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() / videoAspect));
        }
    }
}
