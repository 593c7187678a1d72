/*
 * Lets code running in a coroutine find, through the companion Key, one mutable active flag that
 * starts out false.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element carrying a mutable flag.
 */
class ScopeFlagContext : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<ScopeFlagContext>

    var active: Boolean = false
}
