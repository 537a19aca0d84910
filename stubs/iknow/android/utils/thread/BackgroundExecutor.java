// Stand-in for iknow4 android-utils (not served): runs tasks on background threads and cancels the
// tasks of an id.
package iknow.android.utils.thread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class BackgroundExecutor {
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(2);
    private static final List<Task> TASKS = new ArrayList<>();

    private BackgroundExecutor() {
    }

    public static synchronized void execute(Task task) {
        TASKS.add(task);
        task.future = EXECUTOR.schedule(task, task.delay, TimeUnit.MILLISECONDS);
    }

    public static synchronized void cancelAll(String id, boolean mayInterruptIfRunning) {
        for (Iterator<Task> it = TASKS.iterator(); it.hasNext(); ) {
            Task task = it.next();
            if (task.id.equals(id)) {
                task.future.cancel(mayInterruptIfRunning);
                it.remove();
            }
        }
    }

    private static synchronized void done(Task task) {
        TASKS.remove(task);
    }

    public abstract static class Task implements Runnable {
        private final String id;
        private final long delay;
        private Future<?> future;

        /**
         * The serial argument is ignored, so tasks that share one may run at the same time on the
         * two threads; the library runs such tasks one after another.
         */
        public Task(String id, long delay, String serial) {
            this.id = id;
            this.delay = delay;
        }

        public abstract void execute();

        @Override
        public void run() {
            try {
                execute();
            } finally {
                done(this);
            }
        }
    }
}
