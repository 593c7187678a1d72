/*
 * Creates ItemPager subtypes from a state, a view type and view ids.
 */
package unnamed

interface ResultFactory<T : ItemPager> {
    fun create(state: Int, viewType: Int, viewId: Int, parentViewId: Long): T
}
