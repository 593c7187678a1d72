/*
 * Holds one desired-profile entry (id, comment, group, image, value data and review status) and
 * turns it into a DesiredProfile for display. toDesiredProfile hands the master and groupId down
 * to the data's own conversion. It derives the review-comment status from this whole entry.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import android.content.Context

import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus

import unnamed.DesiredProfileMaster
import unnamed.ReviewCommentStatus

data class MeDesiredProfile(override val id: CoreDesiredProfileType.Id,
                            override val comment: String,
                            override val groupId: GroupId,
                            val groupName: String,
                            val imageUrl: String,
                            override val data: MeDesiredProfileData,
                            override val reviewStatus: ReviewStatus) : MeDesiredProfileType {

    /**
     * Both toEntity overrides only call the MeDesiredProfileType defaults, restating the return
     * type as MeDesiredProfile.
     */
    override fun toEntity(): MeDesiredProfile {
        return super.toEntity()
    }

    override fun toEntity(master: DesiredProfileMaster): MeDesiredProfile {
        return super.toEntity(master)
    }

    /**
     * groupId is passed into the data conversion, which uses it to build the group's template from
     * the master; imageUrl is passed on as it is.
     */
    fun toDesiredProfile(context: Context, master: DesiredProfileMaster): DesiredProfile {
        return DesiredProfile(
                id = id,
                groupId = groupId,
                imageUrl = imageUrl,
                groupName = groupName,
                data = data.toDesiredProfileData(context, master, groupId),
                comment = comment,
                commentStatus = ReviewCommentStatus.fromProfile(this)
        )
    }

}
