/*
 * Declares one generic method that returns the T carried by a g<T>.
 */
package unnamed

import androidx.compose.runtime.CompositionLocal as g

interface LocalConsumer {
    fun <T> consume(local: g<T>): T
}
