/*
 * Wraps a suspend block as a Completable. The completable function checks the context first.
 * launchCompletable defers the work to Completable.create, so each subscription starts a new
 * coroutine in GlobalScope. runCompletable then links that coroutine to the emitter.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.newCoroutineContext

/**
 * Creates a [Completable] using [coroutine builder][block] to run in background.
 * If [Completable] is cancelled, then [block] get cancelled as well.
 * It throws [IllegalArgumentException] if [context] contains [Job] instance.
 */
public fun completable(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Completable {
    // A Job here would become the coroutine's parent, so cancellation could come from outside the
    // subscription; disposal is kept as the only lifecycle control.
    require(context[Job] == null) {
        "Completable context cannot contain job in it. " +
            "Its lifecycle should be managed via Disposable handle. Had $context"
    }
    return launchCompletable(GlobalScope, context, block)
}

private fun launchCompletable(
    scope: CoroutineScope,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Completable = Completable.create { emitter ->
    runCompletable(scope, context, block, emitter)
}

@OptIn(InternalCoroutinesApi::class)
private fun runCompletable(
    scope: CoroutineScope,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit,
    emitter: CompletableEmitter
) {
    // Merges the scope's context with the caller's context.
    val newContext = scope.newCoroutineContext(context)
    val coroutine = EmitterCoroutine(newContext, emitter)
    // The cancellable is registered before the coroutine starts, so disposing the subscription
    // cancels the running block.
    emitter.setCancellable(JobCancellable(coroutine))
    // The coroutine is passed as both the receiver and the completion of the block.
    coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
}
