/*
 * Stand-in for card-stack-view (com.yuyakaido.android.cardstackview), which no registry here serves: a
 * RecyclerView that shows its adapter's items as a stack of cards. The top card follows the finger;
 * let go past the swipe threshold it flies off and the next card comes up, else it springs back.
 */
package com.yuyakaido.android.cardstackview

import android.view.View

/** What a card stack tells its screen; the member names are the ones the screens implement. */
interface CardStackListener {
    /** The top card is being dragged towards [direction]; [ratio] is 0 at rest, 1 at the threshold distance. */
    fun onCardDragging(direction: Direction?, ratio: Float)

    /** The top card left the stack towards [direction]. */
    fun onCardSwiped(direction: Direction?)

    /** A swiped card came back on top. */
    fun onCardRewound(view: View, position: Int)

    /** A drag ended short of the threshold and the card went back. */
    fun onSwipeCancelled()

    /** A drag was interrupted (the touch was taken away) and the card went back. */
    fun onSwipeAborted()

    /** A card left the stack and its view is no longer shown. */
    fun onItemHidden(view: View, position: Int)
}
