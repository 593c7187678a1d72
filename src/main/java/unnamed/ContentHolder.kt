/*
 * Holds a composable taking P that only this class can assign; reading it before assignment
 * throws, as lateinit does.
 */
package unnamed

import androidx.compose.runtime.Composable

class ContentHolder<P> {
    lateinit var content: @Composable (P) -> Unit
        private set
}
