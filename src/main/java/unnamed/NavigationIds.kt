/*
 * Navigation action ids that the screens name through this holder: R ids of the actions in the
 * graphs under res/navigation.
 */
package unnamed

import jp.garrator.android.pairs.R

object NavigationIds {
    // Age verification: the document chosen, on to its photo.
    val actionSelectDocumentsBottomSheetToCameraFragment: Int = R.id.actionSelectDocumentsBottomSheetToCameraFragment
    // My page: the private profile image's source sheet.
    val privateProfileImageAction: Int = R.id.privateProfileImageAction
    // Pinned community editor: its comment and photo, in place of the graph's start.
    val pinnedCommunityEditContent: Int = R.id.pinnedCommunityEditContent
    // Photo attachment editor: on to the joined-community choice.
    val actionEditContentToSelectCommunity: Int = R.id.actionEditContentToSelectCommunity
}
