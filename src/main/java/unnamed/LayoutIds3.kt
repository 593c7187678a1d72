/*
 * Ids of the layout resources that the code reads under these names: each field is the id of the layout of the
 * matching name.
 */
package unnamed

object LayoutIds3 {
    const val itemCommunityGrid = R.layout.item_community_grid
    const val item_spinner_dropdown_keyword = R.layout.item_spinner_dropdown_keyword
    const val item_spinner_keyword = R.layout.item_spinner_keyword
}
