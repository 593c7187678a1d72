/*
 * Turns each DesiredProfileAction into a new DesiredProfileViewState by copying the previous
 * state, so a state is never changed in place. Order matters. StartEditing looks its group up in
 * sections, so UpdateSections must have run first. Range, item and comment updates change only an
 * editingProfile that already exists, so they take effect only after StartEditing or
 * InitializeFromEditing.
 */
package jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfile
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfileData
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfileDataItem
import unnamed.ReviewCommentStatus
import unnamed.StateReducer2

class DesiredProfileReducer : StateReducer2<DesiredProfileViewState, DesiredProfileAction> {

    /**
     * Every branch returns a copy of state. Fields that an action does not name keep their
     * previous values.
     */
    override fun reduce(state: DesiredProfileViewState, action: DesiredProfileAction): DesiredProfileViewState {
        return when (action) {
            is DesiredProfileAction.StartNew -> {
                state.copy(
                    startType = StartType.New,
                    currentPage = PageBase.StartPage,
                )
            }
            is DesiredProfileAction.InitializeFromEditing -> {
                state.copy(
                    startType = StartType.Edit,
                    currentPage = PageBase.GroupPage(action.groupId),
                    editingProfile = action.editingData
                )
            }
            is DesiredProfileAction.UpdateRangeData -> {
                // When editingProfile is null, for example right after StartNew, the safe call
                // keeps it null and the range is silently dropped.
                state.copy(
                    editingProfile = state.editingProfile?.copy(
                        data = action.rangeData
                    )
                )
            }
            is DesiredProfileAction.UpdateSamples -> {
                state.copy(
                    commentSamples = action.newSamples
                )
            }
            is DesiredProfileAction.UpdateSections -> {
                state.copy(
                    sections = action.newSections,
                    selectedGroups = action.selectedGroups,
                )
            }
            is DesiredProfileAction.UpdateCurrentPage -> {
                state.copy(
                    currentPage = action.page,
                )
            }
            is DesiredProfileAction.UpdateEditingItemState -> {
                // Replaces the whole data value whatever its subtype. Like the range update, it is
                // ignored when no profile is being edited.
                state.copy(
                    editingProfile = state.editingProfile?.copy(
                        data = action.new
                    )
                )
            }
            is DesiredProfileAction.StartEditing -> {
                val (groupId) = action
                // Searches every group of every section. first throws NoSuchElementException when
                // no group matches. Matching is by groupId.value, so two different GroupId
                // instances with the same value count as equal.
                val editingProfile = state.sections.flatMap {
                    it.groups
                }.first {
                    it.groupId.value == groupId.value
                }
                // Clears earlier answers so the detail page opens with nothing selected, whatever
                // the stored profile held.
                val newDataSet = when (val data = editingProfile.data) {
                    is DesiredProfileData.MultipleChoice -> {
                        data.copy(
                            items = ArrayList()
                        )
                    }
                    is DesiredProfileData.Residence -> {
                        data.copy(items = listOf())
                    }
                    is DesiredProfileData.Range -> {
                        // The range collapses to its first item. If items holds A, B and C, both
                        // lower and higher become A. This throws when items is empty or when its
                        // first element is not a DesiredProfileDataItem.Range.
                        val rangeToInitializeData = data.items[0] as DesiredProfileDataItem.Range
                        data.copy(
                            lower = rangeToInitializeData,
                            higher = rangeToInitializeData
                        )
                    }
                }
                // Moves to the detail page for the same groupId and replaces editingProfile with
                // the group's copy, which holds the reset data.
                state.copy(
                    currentPage = PageBase.DetailPage(groupId),
                    editingProfile = editingProfile.copy(
                        data = newDataSet
                    )
                )
            }
            is DesiredProfileAction.UpdateMeDesiredProfile -> {
                // Changes only selectedGroups and leaves sections untouched, unlike
                // UpdateSections.
                state.copy(selectedGroups = action.selectedGroups)
            }
            is DesiredProfileAction.UpdateCommentStatus -> {
                // Sets the comment and its checked status together, so the stored status always
                // matches the stored comment.
                state.copy(
                    editingProfile = state.editingProfile?.copy(
                        comment = action.comment,
                        commentStatus = ReviewCommentStatus.withComment(action.commentStatus, action.comment),
                    )
                )
            }
        }
    }
}
