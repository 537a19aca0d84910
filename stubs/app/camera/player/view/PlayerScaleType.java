// Stand-in (see PlayerController): how the player view sizes itself to the video.
package app.camera.player.view;

public enum PlayerScaleType {
    RESIZE_FIT_WIDTH
}
