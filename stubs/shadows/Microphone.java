// Stand-in for the device's microphone: under Robolectric MediaRecorder records nothing, so when an
// audio recording (AAC in ADTS, as the bio recorder asks) stops, this writes a short real sound
// file (a tone as long as the recording ran, made by Debian's ffmpeg) at the path the app gave
// setOutputFile. Other output formats stay as Robolectric leaves them. Robolectric applies it in
// place of its own MediaRecorder shadow (robolectric.properties, shadows=).
package shadows;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    private long startedAt;

    @Implementation
    @Override
    protected void start() {
        super.start();
        startedAt = SystemClock.elapsedRealtime();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        if (getOutputFormat() != MediaRecorder.OutputFormat.AAC_ADTS || getOutputPath() == null) return;
        long seconds = Math.max(1, (SystemClock.elapsedRealtime() - startedAt + 500) / 1000);
        try {
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "sine=frequency=220:duration=" + seconds, "-c:a", "aac", "-f", "adts", getOutputPath())
                .redirectErrorStream(true).start();
            String log = new String(ffmpeg.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (ffmpeg.waitFor() != 0) throw new IllegalStateException("ffmpeg: " + log);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
