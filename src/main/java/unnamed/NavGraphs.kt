/*
 * Ids of the navigation graphs that the prompt and RealMind setup screens set on their NavController; the screens
 * read the holder under three names (NavGraphs, NavigationGraphs, NavGraphIds).
 */
package unnamed

object NavGraphs {
    val promptPostCreate = R.navigation.prompt_post_create
    val promptMyPage = R.navigation.prompt_my_page
    val promptSwipe = R.navigation.prompt_swipe
    val realMindSetup = R.navigation.real_mind_setup
    // The photo editor's destination in my_page_nav_graph.
    val editPhotoDestination = R.id.photoEditFragment
}

typealias NavigationGraphs = NavGraphs
typealias NavGraphIds = NavGraphs
