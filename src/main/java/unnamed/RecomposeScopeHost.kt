/*
 * Three hooks: a changed state value, an invalidated scope, and an invalidation request returning
 * InvalidationResult.
 */
package unnamed

import androidx.compose.runtime.InvalidationResult
import androidx.compose.runtime.RecomposeScopeImpl

interface RecomposeScopeHost {
    fun onStateChanged(value: Any)

    fun onScopeInvalidated(scope: RecomposeScopeImpl)

    fun invalidateScope(scope: RecomposeScopeImpl, instance: Any?): InvalidationResult
}
