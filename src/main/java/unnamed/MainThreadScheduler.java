/*
 * Exposes a scheduler bound to the main looper, passing it through SchedulerHooks at creation and
 * again on every getMainScheduler call.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public final class MainThreadScheduler {
    /**
     * Passing a Callable means the holder, and its Handler, are created only if initMainThread
     * invokes it.
     */
    private static final TaskScheduler mainScheduler = SchedulerHooks.initMainThread(new Callable<TaskScheduler>() {
        @Override
        public TaskScheduler call() throws Exception {
            return MainSchedulerHolder.mainScheduler;
        }
    });

    public static TaskScheduler getMainScheduler() {
        return SchedulerHooks.onMainThread(mainScheduler);
    }

    // Holder defers creating the main-looper scheduler until it is first needed.
    private static final class MainSchedulerHolder {
        static final TaskScheduler mainScheduler = new LooperScheduler(new Handler(Looper.getMainLooper()), false);
    }
}
