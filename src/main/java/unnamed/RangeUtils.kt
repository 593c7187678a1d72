/*
 * Builds a Size3 from two ints, and tests a Size3 against Size3.Zero.
 */
package unnamed

fun rangeOf(width: Int, height: Int): Size3 {
    return Size3(SizeComponent.create(width), SizeComponent.create(height))
}

fun Size3.isEmpty(): Boolean {
    return this == Size3.Zero
}
