/*
 * Runs a suspending block as an Rx Completable on the given dispatcher (kotlinx-coroutines-rx2's
 * rxCompletable), so that a suspend call can sit in a Completable chain.
 */
package unnamed

import io.reactivex.Completable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.rxCompletable

object CoroutineCompletable {
    fun create(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Completable =
        rxCompletable(context, block)
}
