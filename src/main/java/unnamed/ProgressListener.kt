/*
 * A callback that reports progress on one item, given its segment and an int.
 */
package unnamed

interface ProgressListener {
    fun onItemProgress(container: Segment<*>, insert: Int)
}
