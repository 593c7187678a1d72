/*
 * Supplies a FloatAnimationSpec for each integer index through get.
 */
package unnamed

import androidx.compose.animation.core.FloatAnimationSpec

interface ItemProvider {

    fun get(index: Int): FloatAnimationSpec
}
