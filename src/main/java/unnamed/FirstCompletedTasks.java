/*
 * Races two Play services tasks and exposes one task that takes the outcome of whichever input
 * settles first with a result or an exception. Both inputs share one continuation, which writes
 * into a single TaskCompletionSource; because it uses the try setters, any later outcome is a
 * no-op. A shared flag counts cancellations, so the combined task is cancelled only after both
 * inputs were cancelled.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/** Utility functions for {@link Task}. */
public final class FirstCompletedTasks {
  /**
   * Runs each continuation inline on the thread that completes the input task, so delivering the
   * result needs no thread hop.
   */
  private static final Executor directExecutor = (command) -> command.run();

  /**
   * Returns a task that completes as soon as the first of the two tasks completes.
   *
   * <p>If the first completed task succeeds, its result is set as the result of the returned task.
   * If it fails, its exception is set as the exception of the returned task. The returned task is
   * cancelled only when both tasks complete without a result or an exception.
   */
  @NonNull
  public static <T> Task<T> firstSuccessful(
      @NonNull Task<T> firstTask, @NonNull Task<T> secondTask) {
    CancellationTokenSource eitherTaskCompleted = new CancellationTokenSource();

    TaskCompletionSource<T> completionSource =
        new TaskCompletionSource<>(eitherTaskCompleted.getToken());

    // The first cancellation sets this flag. The second finds it already true and cancels the
    // token, which the completion source is bound to.
    AtomicBoolean aTaskCompleted = new AtomicBoolean(false);

    Continuation<T, Task<Void>> onTaskComplete =
        (Task<T> task) -> {
          if (task.isSuccessful()) {
            // One of the tasks succeeded; pass its result on.
            completionSource.trySetResult(task.getResult());
          } else if (task.getException() != null) {
            // One of the tasks failed; pass its exception on.
            completionSource.trySetException(task.getException());
          } else {
            // The task was cancelled; cancel the returned task once the other task was cancelled
            // as well.
            if (aTaskCompleted.getAndSet(true)) {
              eitherTaskCompleted.cancel();
            }
          }
          return Tasks.forResult(null);
        };
    firstTask.continueWithTask(directExecutor, onTaskComplete);
    secondTask.continueWithTask(directExecutor, onTaskComplete);
    return completionSource.getTask();
  }
}
