/*
 * Runs as a Task continuation. A successful task, or a failed one that zzadg.zzc does not flag, is
 * returned unchanged. A flagged failure starts a new client.b call for the same tenant and action
 * and chains the stored continuation onto it, so that continuation runs only on this retry path.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzadg;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;

/**
 * Retries with a refreshed Recaptcha config and a new token if the task failed with an invalid token.
 */
final class RecaptchaRetryContinuation implements Continuation {
    private final String tenantId;
    private final RecaptchaClient client;
    private final RecaptchaAction action;
    private final Continuation continuation;

    RecaptchaRetryContinuation(
        String tenantId,
        RecaptchaClient client,
        RecaptchaAction action,
        Continuation continuation
    ) {
        this.tenantId = tenantId;
        this.client = client;
        this.action = action;
        this.continuation = continuation;
    }

    @Override
    public final Object then(Task task) throws Exception {
        if (!task.isSuccessful()) {
            // A failed Task is expected to carry an exception; checkNotNull turns a missing one
            // into an exception thrown from then.
            Exception e = Preconditions.checkNotNull(task.getException());
            if (zzadg.zzc(e)) {
                if (Log.isLoggable("RecaptchaCallWrapper", 4)) {
                    new StringBuilder(
                            "Invalid token - Refreshing Recaptcha Enterprise config and fetching new token for tenant ")
                            .append(tenantId);
                }
                // Boolean.TRUE is passed only on this retry path, and the returned Task replaces
                // the failed one for downstream callers.
                return client.b(tenantId, Boolean.TRUE, action)
                        .continueWithTask(continuation);
            }
        }
        return task;
    }
}
