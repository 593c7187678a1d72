/*
 * The legacy Rx clients' bridge from a suspending call to an Rx Single (kotlinx-coroutines-rx2's
 * rxSingle, under the name that its callers use): the block runs when the Single is subscribed.
 */
package unnamed

import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.rxSingle

fun <T : Any> c(block: suspend CoroutineScope.() -> T): Single<T> = rxSingle(block = block)
