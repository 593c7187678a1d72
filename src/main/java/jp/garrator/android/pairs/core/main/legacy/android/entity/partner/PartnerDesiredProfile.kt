package jp.garrator.android.pairs.core.main.legacy.android.entity.partner

import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId
import kotlinx.parcelize.Parcelize

/**
 * データ実装
 */
@Parcelize
data class PartnerDesiredProfile(
    override val id: CoreDesiredProfileType.Id,
    override val comment: String,
    override val groupId: GroupId,
    val groupName: String,
    val imageUrl: String,
    override val data: PartnerDesiredProfileData,
    override val isFit: Boolean
) : PartnerDesiredProfileType, Parcelable {
    // The partner-typed view of data that the converters read.
    override val partnerData: PartnerDesiredProfileDataType
        get() = data
}
