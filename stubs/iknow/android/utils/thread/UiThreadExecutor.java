// Stand-in for iknow4 android-utils (not served): runs tasks on the main thread and cancels the
// pending tasks of an id.
package iknow.android.utils.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public final class UiThreadExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, Object> TOKENS = new HashMap<>();

    private UiThreadExecutor() {
    }

    public static void runTask(String id, Runnable task, long delay) {
        Object token;
        synchronized (TOKENS) {
            token = TOKENS.get(id);
            if (token == null) TOKENS.put(id, token = new Object());
        }
        HANDLER.postAtTime(task, token, SystemClock.uptimeMillis() + delay);
    }

    public static void cancelAll(String id) {
        Object token;
        synchronized (TOKENS) {
            token = TOKENS.remove(id);
        }
        if (token != null) HANDLER.removeCallbacksAndMessages(token);
    }
}
