/*
 * Defines a test on two rectangles as a fun interface, so lambdas can implement it, and the
 * companion holds shared instances.
 */
package unnamed

/**
 * Interface for representing a binary predicate of two [Rect2]s.
 */
fun interface RectRelation {

    /**
     * Compute the predicate of [r1] and [r2] objects.
     */
    fun test(r1: Rect2, r2: Rect2): Boolean

    /**
     * Argument order matters for overlapPredicate: r1 supplies the center and r2 the area tested.
     * For example, a small r1 whose center lies inside r2 passes even when its edges extend past
     * r2.
     */
    companion object {

        /**
         * A predicate that tests if the first rectangle overlaps the second
         */
        val containsRectPredicate: RectRelation = RectRelation { r1, r2 -> r1.overlaps(r2) }

        /**
         * A predicate that tests if the second rectangle is not empty and the first lies within its bounds
         */
        private val boundsContainPredicate: RectRelation = RectRelation { r1, r2 ->
            if (r2.isEmpty) false else r1.left >= r2.left && r1.right <= r2.right && r1.top >= r2.top && r1.bottom <= r2.bottom
        }

        /**
         * A predicate that tests if the second rectangle contains the center of the first
         */
        val overlapPredicate: RectRelation = RectRelation { r1, r2 -> r2.contains(r1.center) }
    }
}
