/*
 * A single stateless object that ignores its argument and returns null, so one instance serves
 * every carousel.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

// Default content type for carousel items: every item gets null.
public object OngoingCarouselDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
