/*
 * Ids of the drawable resources that the code reads under these names: each field is the id of the drawable of the matching name.
 */
package unnamed

object Drawables {
    const val bottomBarIcon = R.drawable.bottom_bar_icon
    const val check = R.drawable.check
    const val commonPointsIcon = R.drawable.common_points_icon
    const val favoriteChecked = R.drawable.favorite_checked
    const val favoriteUnchecked = R.drawable.favorite_unchecked
    const val ic_probability_header = R.drawable.ic_probability_header
    const val listItemIcon = R.drawable.list_item_icon
    const val liveness_header = R.drawable.liveness_header
    const val navigationBack = R.drawable.navigation_back
    const val primaryButtonIcon = R.drawable.primary_button_icon
    const val selectIcon = R.drawable.select_icon
    const val topBarIcon = R.drawable.top_bar_icon
}
