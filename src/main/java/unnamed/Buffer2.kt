/*
 * A card stack's controller (CardDeck): its settings (cursor), the card controller of an item
 * (lookup), the item on top if it is the given one (push), whether every card has left (isEmpty),
 * and the stack's actions: swipe the top card right (clear) or left (release), and bring the last
 * swiped card back (rewind).
 */
package unnamed

interface Buffer2<T> {
    val cursor: CardStackSetting

    fun lookup(item: T): PlayerController?

    fun rewind()

    fun push(item: T): T?

    fun clear()

    fun isEmpty(): Boolean

    fun release()
}
