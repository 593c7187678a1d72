/*
 * Rethrows this abort exception unless its owner is the given object by reference; a matching
 * owner returns normally.
 */
package unnamed

import kotlinx.coroutines.flow.internal.AbortFlowException

internal fun AbortFlowException.checkOwner(owner: Any) {
    if (this.owner !== owner) throw this
}
