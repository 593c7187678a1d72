/*
 * The way a card left the stack: SwipeAccept flung to the left, SwipeReject to the right. flag is
 * true when the user dragged the card away, false when the app swiped it (a button or a timeout).
 */
package unnamed

sealed class SwipeDirection(val flag: Boolean) {
    class SwipeAccept(isDrag: Boolean) : SwipeDirection(isDrag)

    class SwipeReject(isDrag: Boolean) : SwipeDirection(isDrag)
}
