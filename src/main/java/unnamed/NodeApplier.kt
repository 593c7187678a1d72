/*
 * Declares tree-editing operations around a current node, and the begin and end hooks default to
 * doing nothing.
 */
package unnamed

interface NodeApplier<N> {
    val current: N

    fun onBeginChanges() {}

    fun onEndChanges() {}

    fun remove(
        index: Int,
        count: Int
    )

    fun move(
        from: Int,
        to: Int,
        count: Int
    )

    fun clear()

    fun insertTopDown(
        index: Int,
        instance: N
    )

    fun insertBottomUp(
        index: Int,
        instance: N
    )

    fun down(node: N)

    fun up()
}
