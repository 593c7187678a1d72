/*
 * Holds in one record a store, key, composer and snapshot, plus a replaceable list of scope pairs.
 */
package unnamed

import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.y

internal class RecomposeScopeState(
    val store: ContentHolder<Any?>,
    val key: Any?,
    val composer: ComposerImpl,
    val owner: y,
    val observer: Location2,
    var scopes: List<Pair<RecomposeScopeImpl, Any?>>,
    val snapshot: ReadScope,
)
