// Stand-in for mobile-ffmpeg (not served): runs each FFmpeg command with Debian's ffmpeg program
// and returns its exit code; the program's output goes to the log under mobile-ffmpeg's tag.
package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    private static Level logLevel;

    public static void setLogLevel(Level level) {
        logLevel = level;
    }

    /**
     * This spawns an external ffmpeg process, where mobile-ffmpeg runs FFmpeg inside the app
     * through its native library.
     */
    public static int nativeFFmpegExecute(String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin"));
        if (logLevel != null) command.addAll(Arrays.asList("-loglevel", logLevel.name));
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectInput(new File("/dev/null")).start();
            try (BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = output.readLine()) != null; ) Log.d("mobile-ffmpeg", line);
            }
            return process.waitFor();
        } catch (IOException e) {
            Log.e("mobile-ffmpeg", "ffmpeg could not run", e);
            return 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 255;
        }
    }
}
