package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/** Shared main-thread and direct executors. */
public final class AppExecutors {
  private static final Executor mainThreadExecutor =
      new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable runnable) {
          handler.post(runnable);
        }
      };
  private static final Executor directExecutor =
      new Executor() {
        @Override
        public void execute(@NonNull Runnable runnable) {
          runnable.run();
        }
      };

  public static Executor getDirectExecutor() {
    return directExecutor;
  }

  public static Executor getMainThreadExecutor() {
    return mainThreadExecutor;
  }
}
