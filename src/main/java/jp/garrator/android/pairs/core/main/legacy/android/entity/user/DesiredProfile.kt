/*
 * Builds the desired-profile entry for one group by joining that group's master definition with
 * the current user's own entry, if there is one. createFromMaster returns null when the master has
 * no such group. Otherwise it takes the image URL and name from the master and builds data through
 * DesiredProfileDataFactory. It fills id, comment and comment status from the user's entry.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import android.content.Context

import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId

import unnamed.DesiredProfileDataFactory
import unnamed.DesiredProfileMaster
import unnamed.ReviewCommentStatus

data class DesiredProfile(override val id: CoreDesiredProfileType.Id,
                          override val groupId: GroupId,
                          val imageUrl: String,
                          val groupName: String,
                          override val data: DesiredProfileData,
                          override val comment: String,
                          val commentStatus: ReviewCommentStatus
): CoreDesiredProfileType {
    companion object {
        fun createFromMaster(context: Context, groupId: GroupId,
                             desiredProfilesFromMaster: DesiredProfileMaster,
                             desiredProfileFromMe: List<MeDesiredProfile>): DesiredProfile? {
            // Only the first group with a matching groupId is used, so any later duplicates are
            // ignored.
            val master = desiredProfilesFromMaster.groups.firstOrNull { it.groupId == groupId }
            if (master != null) {
                val myDesired = desiredProfileFromMe.firstOrNull { it.groupId == groupId }
                // With no matching user entry, id becomes Id(0), comment is empty and
                // ReviewCommentStatus.from receives null.
                return DesiredProfile(
                        id = myDesired?.id ?: CoreDesiredProfileType.Id(0),
                        groupId = groupId,
                        imageUrl = master.imageUrl,
                        groupName = master.name,
                        data = DesiredProfileDataFactory.create(context, desiredProfilesFromMaster, master.groupId),
                        comment = myDesired?.comment ?: "",
                        commentStatus = ReviewCommentStatus.fromProfile(myDesired)
                )
            }
            return null
        }
    }

}
