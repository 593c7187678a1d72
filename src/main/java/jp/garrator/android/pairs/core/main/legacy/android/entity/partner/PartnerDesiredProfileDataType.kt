/*
 * Declares the two conversions every partner desired-profile data type offers, and both return the
 * sealed PartnerDesiredProfileData.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.partner

import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileDataType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId
import unnamed.DesiredProfileMaster

/**
 * 希望条件データのframework用IF
 */
interface PartnerDesiredProfileDataType : CoreDesiredProfileDataType {
    fun toEntity(): PartnerDesiredProfileData

    /**
     * Only this overload takes the master and group id, and the subclasses pass both straight
     * through.
     */
    fun toEntity(master: DesiredProfileMaster, groupId: GroupId): PartnerDesiredProfileData
}
