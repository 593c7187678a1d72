/*
 * Gives each index of a reaction list a null type, reading the item first so that an out-of-range
 * index throws.
 */
package jp.garrator.android.pairs.group_talk.presentation.reaction

class ReactionItemKeyLambda(
    private val items: List<*>
) : Function1<Int, Any?> {
    // Looks the item up and reports no content type for it.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
