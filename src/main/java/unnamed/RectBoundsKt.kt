/*
 * Reads rectangle bounds packed in an IntArray and asks a RectDrawer to draw from a start corner
 * with a single side length. For non-square bounds the side is the shorter edge, and the start is
 * nudged one unit along the longer axis unless the flipped flag is set.
 */
package unnamed

import kotlin.math.min

// Bounds are stored as [left, top, right, bottom, flipped].
public fun drawBounds(bounds: IntArray, drawer: RectDrawer): Unit {
    // Example: [0,0,10,4,0] is 10 wide and 4 tall, so it is non-square, not flipped and not
    // taller, and draws at left 1, top 0 with side 4.
    if (bounds.isNonSquare()) {
        // When flipped, no offset is applied even though the sides differ.
        if (bounds.isFlipped()) {
            drawer.drawRect(bounds.getLeft(), bounds.getTop(), bounds.getMinSide())
        } else if (bounds.isTallerThanWide()) {
            // Taller than wide: the start moves down one unit and left stays as is.
            drawer.drawRect(bounds.getLeft(), bounds.getTop() + 1, bounds.getMinSide())
        } else {
            drawer.drawRect(bounds.getLeft() + 1, bounds.getTop(), bounds.getMinSide())
        }
    } else {
        // Square bounds use the width as the side, which here equals the height.
        drawer.drawRect(bounds.getLeft(), bounds.getTop(), bounds.getRight() - bounds.getLeft())
    }
}

public fun IntArray.asRect(): IntArray = this

public fun IntArray.getMinSide(): Int =
    min(getRight() - getLeft(), getBottom() - getTop())

public fun IntArray.getRight(): Int = this[2]

public fun IntArray.getBottom(): Int = this[3]

private fun IntArray.isNonSquare(): Boolean =
    getBottom() - getTop() != getRight() - getLeft()

public fun IntArray.isFlipped(): Boolean =
    this[4] != 0

public fun IntArray.getLeft(): Int = this[0]

public fun IntArray.getTop(): Int = this[1]

private fun IntArray.isTallerThanWide(): Boolean =
    getBottom() - getTop() > getRight() - getLeft()
