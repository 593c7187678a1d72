/*
 * Implements the TextCursor lookups on top of two abstract steps, computeNextIndex and
 * computePreviousIndex, each returning -1 when no neighbour exists. The single-step lookups
 * delegate to them directly. The double-step lookups call a step twice and return the first step's
 * result, or -1 if either step fails.
 */
package unnamed

internal abstract class IndexMapping : TextCursor {

    /**
     * Returns the next index of [index] only if that index has a next one too, else -1.
     */
    override fun getNextNextIndex(index: Int): Int {
        val next = computeNextIndex(index)
        if (next == -1)
            return -1
        // For example, if computeNextIndex(3) is 5 and computeNextIndex(5) is -1, then
        // getNextNextIndex(3) returns -1 even though index 5 exists.
        return if (computeNextIndex(next) == -1)
            -1
        else
            next
    }

    override fun getPreviousIndex(index: Int): Int {
        return computePreviousIndex(index)
    }

    override fun getNextIndex(index: Int): Int {
        return computeNextIndex(index)
    }

    /**
     * Returns the previous index of [index] only if that index has a previous one too, else -1.
     */
    override fun getPreviousPreviousIndex(index: Int): Int {
        val primary = computePreviousIndex(index)
        if (primary == -1)
            return -1
        return if (computePreviousIndex(primary) == -1)
            -1
        else
            primary
    }


    /**
     * Returns the index of the next item; -1 if it does not exist.
     *
     * @param index The current index
     * @return The next index, or -1 if there is none
     */
    abstract fun computeNextIndex(index: Int): Int

    /**
     * Returns the previous index; -1 if it does not exist.
     *
     * @param index The current index
     * @return The previous index, or -1 if there is none
     */
    abstract fun computePreviousIndex(index: Int): Int
}
