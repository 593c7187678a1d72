/*
 * The desired-profile screen's reducer: opening a group clears its answers (a range collapses to
 * its first item), edits need a profile being edited, the comment's status follows the comment,
 * and the state tells an edited group from the stored one.
 */
package jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.domain.DesiredProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfile
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfileData
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfileDataItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.ReviewCommentStatus
import unnamed.Section

/**
 * Drives DesiredProfileReducer through actions, starting from one state that already holds the two
 * groups below.
 */
class DesiredProfileReducerTest {

    private val reducer = DesiredProfileReducer()
    /**
     * Two range items with master ids 1 and 2, in ascending order. The order matters because a
     * range that is cleared falls back to the first item.
     */
    private val under20 = DesiredProfileDataItem.Range("18", MasterType.Id(1))
    private val under30 = DesiredProfileDataItem.Range("25", MasterType.Id(2))
    /**
     * A single multiple-choice answer with master id 3.
     */
    private val drinks = DesiredProfileDataItem.MultipleChoice("sometimes", MasterType.Id(3))

    /**
     * The same id serves as both the profile type id and the GroupId. The comment starts empty and
     * its status starts as Empty.
     */
    private fun group(id: Long, data: DesiredProfileData) = DesiredProfile(
        CoreDesiredProfileType.Id(id), GroupId(id), "", "group $id", data, "", ReviewCommentStatus.Empty,
    )

    /**
     * The stored age answer runs from under30 to under30, while the choosable items are [under20,
     * under30].
     */
    private val age = group(
        1,
        DesiredProfileData.Range(
            under30, under30, listOf(under20, under30), DesiredProfileData.RangeType.Age,
            DesiredProfileType.DesiredProfileAge,
        ),
    )
    /**
     * The stored drinking answer has drinks selected.
     */
    private val drinking = group(
        2, DesiredProfileData.MultipleChoice(listOf(drinks), DesiredProfileType.DesiredProfileDrinking),
    )
    /**
     * The state after the sections arrive: one section holding both groups, plus a second list
     * that holds only drinking. Every test reduces from this value.
     */
    private val loaded = reducer.reduce(
        DesiredProfileViewState.initial(),
        DesiredProfileAction.UpdateSections(listOf(Section("basic", listOf(age, drinking))), listOf(drinking)),
    )

    @Test
    fun startEditingOpensTheGroupWithItsAnswersCleared() {
        val choice = reducer.reduce(loaded, DesiredProfileAction.StartEditing(GroupId(2)))
        // Starting an edit moves the current page to the detail page of that group.
        assertEquals(GroupId(2), (choice.currentPage as PageBase.DetailPage).groupId)
        // The drinking answer was stored with drinks selected, yet the editing copy starts with no
        // items.
        assertEquals(emptyList<DesiredProfileDataItem>(), choice.editingProfile!!.data.items)

        // For the age range, which was stored as 25 to 25, both ends collapse to under20, the
        // first item of the list.
        val range = reducer.reduce(loaded, DesiredProfileAction.StartEditing(GroupId(1))).editingProfile!!.data
        range as DesiredProfileData.Range
        assertEquals(under20, range.lower)
        assertEquals(under20, range.higher)
    }

    @Test
    fun editsNeedAProfileAndTheCommentStatusFollowsTheComment() {
        // An item update sent while no profile is being edited is dropped: editingProfile stays
        // null and nothing counts as changed.
        val dropped = reducer.reduce(loaded, DesiredProfileAction.UpdateEditingItemState(age.data))
        assertNull(dropped.editingProfile)
        assertFalse(dropped.hasChanges())

        // Editing starts from the stored drinking group itself, so the state is marked as an Edit
        // and still reports no changes.
        val editing = reducer.reduce(loaded, DesiredProfileAction.InitializeFromEditing(GroupId(2), drinking))
        assertEquals(StartType.Edit, editing.startType)
        assertFalse(editing.hasChanges())

        // The status passed in (Empty) is not kept: the reducer derives TooShort from the comment
        // "hi". The new comment alone is enough to make hasChanges true.
        val short = reducer.reduce(editing, DesiredProfileAction.UpdateCommentStatus("hi", ReviewCommentStatus.Empty))
        assertEquals("hi", short.editingProfile!!.comment)
        assertTrue(short.editingProfile!!.commentStatus is ReviewCommentStatus.TooShort)
        assertTrue(short.hasChanges())

        // The earlier TooShort status is passed in, and the status is recomputed again from the
        // longer comment, giving Ok with the value 46 that the test expects.
        val fine = reducer.reduce(short, DesiredProfileAction.UpdateCommentStatus("a good comment", short.editingProfile!!.commentStatus))
        assertEquals(ReviewCommentStatus.Ok(46), fine.editingProfile!!.commentStatus)
    }
}
