/*
 * Ids of the menu resources that the code inflates under these names: each field is the id of the menu of the matching name.
 */
package unnamed

object MenuResources {
    const val likeFavorite = R.menu.like_favorite
    const val likeFromMe = R.menu.like_from_me
    const val profile_input_single = R.menu.profile_input_single
    const val profileInput = R.menu.profile_input
    const val toolbarMenu = R.menu.toolbar_menu
}
