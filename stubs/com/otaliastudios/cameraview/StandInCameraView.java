// Stand-in for the camera device and CameraView's GL snapshot recorder (neither runs under
// Robolectric): the camera layout's CameraView. takeVideoSnapshot records until stopVideo or the
// video max duration; the recording is a real short video that Debian's ffmpeg makes at the file
// the app gives (its test pattern and a tone, as long as the recording lasted), and the start, the
// end and the result reach the camera's listeners through the view's own dispatcher, as the
// library does. Everything else (facing, flash, sizes, listeners) is the served CameraView.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.size.Size;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class StandInCameraView extends CameraView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable maxDurationReached = () -> stop(VideoResult.REASON_MAX_DURATION_REACHED);
    private volatile VideoResult.Stub recording;
    private boolean stopping;
    private long startedAt;

    public StandInCameraView(@NonNull Context context) {
        super(context);
    }

    public StandInCameraView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void takeVideoSnapshot(@NonNull File file) {
        if (recording != null) return;
        VideoResult.Stub stub = new VideoResult.Stub();
        stub.file = file;
        stub.isSnapshot = true;
        stub.facing = getFacing();
        stub.audio = getAudio();
        stub.videoCodec = getVideoCodec();
        stub.audioCodec = getAudioCodec();
        stub.videoBitRate = getVideoBitRate();
        stub.maxDuration = getVideoMaxDuration();
        stub.size = new Size(360, 640);
        stub.videoFrameRate = 30;
        recording = stub;
        stopping = false;
        startedAt = SystemClock.elapsedRealtime();
        mCameraCallbacks.dispatchOnVideoRecordingStart();
        if (stub.maxDuration > 0) handler.postDelayed(maxDurationReached, stub.maxDuration);
    }

    @Override
    public void stopVideo() {
        stop(VideoResult.REASON_USER);
    }

    @Override
    public boolean isTakingVideo() {
        return recording != null;
    }

    private void stop(int reason) {
        VideoResult.Stub stub = recording;
        if (stub == null || stopping) return;
        stopping = true;
        handler.removeCallbacks(maxDurationReached);
        stub.endReason = reason;
        long millis = Math.max(SystemClock.elapsedRealtime() - startedAt, 100);
        mCameraCallbacks.dispatchOnVideoRecordingEnd();
        new Thread(() -> {
            Exception failure = record(stub, millis);
            recording = null;
            if (failure == null) {
                mCameraCallbacks.dispatchOnVideoTaken(stub);
            } else {
                mCameraCallbacks.dispatchError(new CameraException(failure, CameraException.REASON_VIDEO_FAILED));
            }
        }, "StandInCameraView").start();
    }

    /** The camera's picture and the microphone's sound, for that many milliseconds. */
    private static Exception record(VideoResult.Stub stub, long millis) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y", "-loglevel", "error",
            "-f", "lavfi", "-i", String.format(Locale.US, "testsrc=size=%dx%d:rate=%d",
                stub.size.getWidth(), stub.size.getHeight(), stub.videoFrameRate)));
        if (stub.audio != Audio.OFF) command.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:sample_rate=44100", "-c:a", "aac"));
        command.addAll(Arrays.asList("-t", String.format(Locale.US, "%.3f", millis / 1000.0),
            "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", stub.file.getAbsolutePath()));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes());
            return process.waitFor() == 0 ? null : new RuntimeException(output);
        } catch (Exception e) {
            return e;
        }
    }
}
