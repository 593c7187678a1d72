/*
 * Gives every index of the reaction list a null type. Reading items[index] first makes an
 * out-of-range index throw.
 */
package jp.garrator.android.pairs.group_talk.presentation.reaction

class ReactionPageKeyLambda(
    private val items: List<*>
) : Function1<Int, Any?> {
    // Looks the item up and reports no content type for it.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
