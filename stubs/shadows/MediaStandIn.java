// Stand-in for the device's media decoder behind MediaMetadataRetriever (Robolectric has none):
// durations, sizes and frames of the real file, read by Debian's ffprobe and ffmpeg. Robolectric
// applies it in place of its own MediaMetadataRetriever shadow (robolectric.properties, shadows=).
package shadows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@Implements(MediaMetadataRetriever.class)
public class MediaStandIn {
    private File source;

    @Implementation
    protected void setDataSource(String path) {
        source = new File(path);
    }

    @Implementation
    protected void setDataSource(Context context, Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            source = new File(uri.getPath());
        } else {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                source = copy(in);
            }
        }
    }

    @Implementation
    protected void setDataSource(FileDescriptor fd) throws Exception {
        source = copy(new FileInputStream(fd));
    }

    @Implementation
    protected void setDataSource(FileDescriptor fd, long offset, long length) throws Exception {
        FileInputStream in = new FileInputStream(fd);
        in.skip(offset);
        source = copy(in);
    }

    private static File copy(InputStream in) throws Exception {
        File file = File.createTempFile("media", ".bin");
        file.deleteOnExit();
        Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /**
     * Answers only duration, video size and has-video or has-audio. Any other key gives null,
     * unlike the platform class, which also reports keys such as rotation.
     */
    @Implementation
    protected String extractMetadata(int keyCode) {
        String entry;
        switch (keyCode) {
            case MediaMetadataRetriever.METADATA_KEY_DURATION: entry = "format=duration"; break;
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH: entry = "stream=width"; break;
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT: entry = "stream=height"; break;
            case MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO: return probe("stream=codec_type", "v:0").isEmpty() ? null : "yes";
            case MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO: return probe("stream=codec_type", "a:0").isEmpty() ? null : "yes";
            default: return null;
        }
        String value = probe(entry, entry.startsWith("stream") ? "v:0" : null);
        if (value.isEmpty() || value.equals("N/A")) return null;
        return keyCode == MediaMetadataRetriever.METADATA_KEY_DURATION
            ? String.valueOf(Math.round(Double.parseDouble(value) * 1000)) : value;
    }

    private String probe(String entry, String stream) {
        List<String> command = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error"));
        if (stream != null) command.addAll(Arrays.asList("-select_streams", stream));
        command.addAll(Arrays.asList("-show_entries", entry, "-of", "default=nw=1:nk=1", source.getAbsolutePath()));
        return new String(run(command)).trim();
    }

    /**
     * Ignores option. It decodes the frame at the requested time, unlike the platform class, which
     * uses option to pick a sync or the closest frame.
     */
    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        byte[] png = run(Arrays.asList("ffmpeg", "-v", "error", "-ss", String.format(Locale.US, "%.3f", Math.max(timeUs, 0) / 1e6),
            "-i", source.getAbsolutePath(), "-frames:v", "1", "-f", "image2pipe", "-vcodec", "png", "-"));
        return png.length == 0 ? null : BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    @Implementation
    protected Bitmap getFrameAtTime(long timeUs) {
        return getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    @Implementation
    protected Bitmap getFrameAtTime() {
        return getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    /**
     * Stretches to exactly dstWidth by dstHeight. The platform class keeps the source's aspect
     * ratio.
     */
    @Implementation
    protected Bitmap getScaledFrameAtTime(long timeUs, int option, int dstWidth, int dstHeight) {
        Bitmap frame = getFrameAtTime(timeUs, option);
        return frame == null ? null : Bitmap.createScaledBitmap(frame, dstWidth, dstHeight, true);
    }

    /**
     * Empty. Nothing is freed, and copied temp files remain until the JVM exits.
     */
    @Implementation
    protected void release() {
    }

    private static byte[] run(List<String> command) {
        try {
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            byte[] out = process.getInputStream().readAllBytes();
            process.waitFor();
            return out;
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
