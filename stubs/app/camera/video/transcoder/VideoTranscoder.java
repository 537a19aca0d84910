// Stand-in for the GL video transcoder (a GPU filter renderer and MP4 re-encoder, not served): it
// writes the source file unchanged to the destination and reports progress, completion or error
// to the listener as the real one does when it finishes.
package app.camera.video.transcoder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;

public class VideoTranscoder {
    public interface TranscodeListener {
        void onProgress(double progress);

        void onComplete();

        void onError(Exception exception);
    }

    public final String source;
    public final String destination;
    /** The filter to render with; the stand-in renders nothing. */
    public Object filter;
    public int bitrate;
    public TranscodeListener listener;
    public ExecutorService executor;

    public VideoTranscoder(String source, String destination) {
        this.source = source;
        this.destination = destination;
    }

    void transcode() {
        try {
            Files.copy(new File(source).toPath(), new File(destination).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            if (listener != null) listener.onError(e);
            return;
        }
        if (listener != null) {
            listener.onProgress(1.0);
            listener.onComplete();
        }
    }
}
