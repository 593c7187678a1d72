/*
 * A sealed Parcelable family of desired-profile data in two shapes, list and range; each shape
 * hands both toEntity overloads to the bodies in its own shape interface.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.partner

import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId
import kotlinx.parcelize.Parcelize
import unnamed.DesiredProfileMaster

/**
 * データ実装
 */
sealed class PartnerDesiredProfileData : PartnerDesiredProfileDataType, Parcelable {

    /**
     * Kept abstract so every subclass must override it, and each one does so through an explicit
     * super call.
     */
    abstract override fun toEntity(): PartnerDesiredProfileData

    abstract override fun toEntity(master: DesiredProfileMaster, groupId: GroupId): PartnerDesiredProfileData

    /**
     * リスト形式のデータ
     */
    @Parcelize
    data class PartnerDesiredProfileListData(
        override val items: List<PartnerDesiredProfileListDataItem>
    ) : PartnerDesiredProfileData(),
        PartnerDesiredProfileListDataType {
        /**
         * The super qualifier picks the list interface's body, which is needed because this class
         * also inherits toEntity from its sealed parent.
         */
        override fun toEntity() = super<PartnerDesiredProfileListDataType>.toEntity()

        override fun toEntity(master: DesiredProfileMaster, groupId: GroupId) =
            super<PartnerDesiredProfileListDataType>.toEntity(master, groupId)
    }

    /**
     * レンジ形式のデータ
     */
    @Parcelize
    data class PartnerDesiredProfileRangeData(
        override val lower: PartnerDesiredProfileRangeDataItem,
        override val higher: PartnerDesiredProfileRangeDataItem
    ) : PartnerDesiredProfileData(),
        PartnerDesiredProfileRangeDataType {
        // The partner-typed views of the bounds that the converters read.
        override val lowerItem: PartnerDesiredProfileRangeDataItem
            get() = lower
        override val higherItem: PartnerDesiredProfileRangeDataItem
            get() = higher

        /**
         * The range shape delegates both overloads the same way, to the range interface's bodies.
         */
        override fun toEntity() = super<PartnerDesiredProfileRangeDataType>.toEntity()

        override fun toEntity(master: DesiredProfileMaster, groupId: GroupId) =
            super<PartnerDesiredProfileRangeDataType>.toEntity(master, groupId)
    }
}
