/*
 * The navigation graphs that the top screen starts from: its tabs, or, in rest mode, the account
 * (my page) graph.
 */
package unnamed

import jp.garrator.android.pairs.R

object NavIds {
    val topGraph: Int = R.navigation.top_nav_graph

    val myAccountGraph: Int = R.navigation.my_page_nav_graph

    // The community detail screen (CommunityDetailActivity) hosts its fragment through this graph.
    val communityDetail: Int = R.navigation.community_detail_nav_graph

    // The photo editor's actions in my_page_nav_graph: its action sheet, the private image's change confirmation, back.
    val editPhotoActionBottomSheet: Int = R.id.editPhotoActionBottomSheet
    val privateProfileImageChangeConfirmation: Int = R.id.privateProfileImageChangeConfirmation
    val back: Int = R.id.back
}
