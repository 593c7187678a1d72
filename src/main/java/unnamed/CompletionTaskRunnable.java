package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

final class CompletionTaskRunnable extends CompletionTask {
    final ConnectionManager owner;
    final CompletionTask task;

    CompletionTaskRunnable(
            ConnectionManager manager,
            TaskCompletionSource completionSource,
            CompletionTask handler
    ) {
        super(completionSource);

        this.owner = manager;
        this.task = handler;
    }

    @Override
    public final void execute() {
        ConnectionManager.runTask(this.owner, this.task);
    }
}
