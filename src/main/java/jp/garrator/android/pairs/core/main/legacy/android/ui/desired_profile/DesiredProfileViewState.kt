/*
 * Immutable state for editing desired profiles: the sections with their groups, comment samples,
 * the selected groups and an optional profile being edited. The to/find methods cut this state
 * into smaller setting objects. toCommentSetting and findItemSetting use !! on editingProfile, so
 * they throw when it is null and must only be called once a profile is being edited.
 */
package jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfile
import unnamed.CommentSample
import unnamed.ProfileMarker
import unnamed.Section

data class DesiredProfileViewState(
        val startType: StartType,
        val currentPage: Page,
        val sections: List<Section>,
        val commentSamples: List<CommentSample>,
        val selectedGroups: List<DesiredProfile>,
        val editingProfile: DesiredProfile?
) : ProfileMarker {

    fun toCommentSetting(): CommentSetting {
        return CommentSetting(
                startType = startType,
                currentPage = currentPage,
                commentSamples = commentSamples,
                editingProfile = editingProfile!!
        )
    }

    fun toGroupSetting(): GroupSetting {
        return GroupSetting(
                sections = sections,
                selectedGroups = selectedGroups
        )
    }

    /**
     * The master profile comes from scanning the groups of every section in order. first throws
     * NoSuchElementException when no section holds the given group id.
     */
    fun findItemSetting(groupId: GroupId): ItemSetting {
        return ItemSetting(
                currentPage = currentPage,
                masterDesiredProfile = flattenProfiles().first { it.groupId == groupId },
                editingProfile = editingProfile!!
        )
    }

    // Collects the desired profiles of all sections into one list
    private fun flattenProfiles(): List<DesiredProfile> = sections.fold<Section, MutableList<DesiredProfile>>(mutableListOf(), { result, section -> result.addAll(section.groups); return@fold result })

    /**
     * Compares the edited profile with the first selected group that has the same group id. Only
     * comment, commentStatus and data are compared. A group with no selected counterpart yields
     * false, and a new start always counts as changed.
     */
    fun hasChanges(): Boolean {
        if (editingProfile == null) return false
        if (startType.isNew) return true
        selectedGroups.forEach {
            if (it.groupId == editingProfile.groupId) {
                //comment，comment status，dataがかわってたら
                return it.comment != editingProfile.comment || it.commentStatus != editingProfile.commentStatus || it.data != editingProfile.data
            }
        }
        return false
    }

    companion object {
        fun initial(): DesiredProfileViewState {
            // Starts as a new profile on the list page with empty lists and nothing being edited,
            // so hasChanges returns false.
            return DesiredProfileViewState(StartType.New, PageBase.ListPage, emptyList(), emptyList(), emptyList(), null)
        }
    }

    /** What the editor's header shows: how the editor was started and the page it is on. */
    val headerState: HeaderState
        get() = HeaderState(startType, currentPage)

    data class HeaderState(
            val startType: StartType,
            val currentPage: Page
    )

    data class GroupSetting(
            val sections: List<Section>,
            val selectedGroups: List<DesiredProfile>
    )

    data class ItemSetting(
            val currentPage: Page,
            //master of profile
            val masterDesiredProfile: DesiredProfile,
            val editingProfile: DesiredProfile
    )

    data class CommentSetting(
            val startType: StartType,
            val currentPage: Page,
            val commentSamples: List<CommentSample>,
            val editingProfile: DesiredProfile
    )
}
