/*
 * Ids of the navigation graphs that the prompt screens set on their NavController; the screens
 * read the holder under three names (NavGraphs, NavigationGraphs, NavGraphIds).
 */
package unnamed

object NavGraphs {
    val promptPostCreate = R.navigation.prompt_post_create
    val promptMyPage = R.navigation.prompt_my_page
}

typealias NavigationGraphs = NavGraphs
typealias NavGraphIds = NavGraphs
