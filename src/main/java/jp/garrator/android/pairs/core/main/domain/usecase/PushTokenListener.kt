/*
 * Bridges a Play Services token Task to a coroutine continuation, resuming it with the token or a
 * failure.
 */
package jp.garrator.android.pairs.core.main.domain.usecase

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class PushTokenListener(
    private val continuation: Continuation<String>
) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            continuation.resume(task.result)
        } else {
            // The task's own exception is not passed on, so callers see only this generic message.
            continuation.resumeWithException(
                RuntimeException("Failed to get push token")
            )
        }
    }
}
