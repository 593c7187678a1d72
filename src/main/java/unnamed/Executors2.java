/*
 * Wraps an Android Handler as a java.util.concurrent Executor, so each submitted Runnable is
 * posted to that handler's thread.
 */
package unnamed;

import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/** Helper class for {@link Executor} static helpers */
public final class Executors2 {
    /**
     * Returns an {@link Executor} that posts every task to the given {@link Handler}.
     *
     * @param handler handler that runs the tasks
     * @return executor
     */
    @NonNull
    public static Executor fromHandler(@NonNull Handler handler) {
        return new HandlerExecutor(handler);
    }

    private static class HandlerExecutor implements Executor {

        private final Handler handler;

        HandlerExecutor(@NonNull Handler handler) {
            this.handler = Preconditions2.checkNotNull(handler);
        }

        @Override
        public void execute(@NonNull Runnable command) {
            // Handler.post returns false when the message can't be queued, and that case becomes a
            // RejectedExecutionException, as the Executor contract expects.
            if (!handler.post(Preconditions2.checkNotNull(command))) {
                throw new RejectedExecutionException(handler + " is shutting down");
            }
        }
    }
}
