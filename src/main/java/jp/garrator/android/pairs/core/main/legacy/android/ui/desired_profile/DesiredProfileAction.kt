/*
 * Defines every event the desired-profile screen can send to DesiredProfileReducer, which folds
 * each one into a new DesiredProfileViewState. Some actions move between pages, and others replace
 * the loaded sections, samples or selections, or edit the profile being changed.
 */
package jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfile
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfileData
import unnamed.Cancellable
import unnamed.CommentSample
import unnamed.ReviewCommentStatus
import unnamed.Section

sealed class DesiredProfileAction : Cancellable {

    object StartNew : DesiredProfileAction()

    /**
     * Starts the flow in edit mode, opening the group page for groupId with editingData already
     * loaded as the profile being edited.
     */
    data class InitializeFromEditing(val groupId: GroupId, val editingData: DesiredProfile) : DesiredProfileAction()

    data class UpdateRangeData(val rangeData: DesiredProfileData.Range) : DesiredProfileAction()

    data class UpdateSamples(val newSamples: List<CommentSample>) : DesiredProfileAction()

    data class UpdateSections(val newSections: List<Section>, val selectedGroups: List<DesiredProfile>) : DesiredProfileAction()

    /**
     * Opens the detail page for one group and resets its answers. The group must already exist in
     * the state's sections.
     */
    data class StartEditing(val groupId: GroupId) : DesiredProfileAction()

    data class UpdateCurrentPage(val page: Page) : DesiredProfileAction()

    data class UpdateEditingItemState(val new: DesiredProfileData) : DesiredProfileAction()

    data class UpdateMeDesiredProfile(val selectedGroups: List<DesiredProfile>) : DesiredProfileAction()

    /**
     * The reducer stores the status returned by ReviewCommentStatus.withComment rather than
     * commentStatus itself.
     */
    data class UpdateCommentStatus(val comment: String, val commentStatus: ReviewCommentStatus) : DesiredProfileAction()
}
