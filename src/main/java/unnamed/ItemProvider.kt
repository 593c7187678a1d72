/*
 * Supplies a FloatAnimationSpec for each integer index through get.
 */
package unnamed

interface ItemProvider {

    fun get(index: Int): FloatAnimationSpec
}
