/*
 * Contract for desired-profile data that rebuilds itself as a MeDesiredProfileData, either with no
 * master lookup or resolved against a DesiredProfileMaster for one group.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileDataType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId
import unnamed.DesiredProfileMaster

interface MeDesiredProfileDataType : CoreDesiredProfileDataType {

    fun toEntity(): MeDesiredProfileData

    fun toEntity(master: DesiredProfileMaster, groupId: GroupId): MeDesiredProfileData
}
