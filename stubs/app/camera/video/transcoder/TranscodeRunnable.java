// Stand-in (see VideoTranscoder): runs one transcoding on the executor's thread.
package app.camera.video.transcoder;

public class TranscodeRunnable implements Runnable {
    private final VideoTranscoder transcoder;

    public TranscodeRunnable(VideoTranscoder transcoder) {
        this.transcoder = transcoder;
    }

    @Override
    public void run() {
        transcoder.transcode();
    }
}
