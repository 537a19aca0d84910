/*
 * Two static helpers: a buffered stream copy that prints and swallows I/O errors, and a snapshot
 * of the system's memory state.
 */
package common.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Utils {
    /** Copies the rest of input to output; a read or write error ends the copy early. */
    public static void copyStream(InputStream input, OutputStream output) {
        // Copies in 8 KB chunks; neither stream is closed here, so the caller owns both.
        byte[] buffer = new byte[8192];
        try {
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        // A fresh object that the system call fills in place.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        return memoryInfo;
    }
}
