/*
 * The dimensions that PageItemDecoration insets pages by: the first page's bottom (m), the others'
 * left (j), right (k) and bottom (l).
 */
package unnamed

object rX2 {
    val j = R.dimen.page_item_spacing_left
    val k = R.dimen.page_item_spacing_right
    val l = R.dimen.page_item_spacing_bottom
    val m = R.dimen.page_item_first_spacing_bottom
}
