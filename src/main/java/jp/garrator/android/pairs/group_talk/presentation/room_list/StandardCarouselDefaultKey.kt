/*
 * A single stateless object that maps every item to null, shared by all standard carousels.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

// Default content type for carousel items: every item gets null.
public object StandardCarouselDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
