/*
 * Describes range-shaped desired-profile data with a lower and a higher bound, and converts it
 * into PartnerDesiredProfileRangeData. Each bound appears twice: once as the core item type
 * required by CoreDesireProfileRangeDataType, and once as a partner item type. Only the
 * partner-typed lowerItem and higherItem feed the conversion.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.partner

import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesireProfileRangeDataType
import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileRangeDataItemType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerDesiredProfileData.PartnerDesiredProfileRangeData

import unnamed.DesiredProfileMaster

interface PartnerDesiredProfileRangeDataType : PartnerDesiredProfileDataType, CoreDesireProfileRangeDataType {
    override val higher: CoreDesiredProfileRangeDataItemType
    override val lower: CoreDesiredProfileRangeDataItemType

    /**
     * The converter reads these partner-typed bounds. It never consults higher or lower.
     */
    val higherItem: PartnerDesiredProfileRangeDataItemType
    val lowerItem: PartnerDesiredProfileRangeDataItemType

    fun toRangeData(): PartnerDesiredProfileRangeData = RangeDataEntityConverter.toRangeEntity(this)
    fun toRangeDataWithMaster(master: DesiredProfileMaster, groupId: GroupId): PartnerDesiredProfileRangeData =
        RangeDataEntityConverter.toRangeEntityWithMaster(this, master, groupId)

    override fun toEntity(): PartnerDesiredProfileData = toRangeData()
    override fun toEntity(master: DesiredProfileMaster, groupId: GroupId): PartnerDesiredProfileData = toRangeDataWithMaster(master, groupId)

    object RangeDataEntityConverter {
        fun toRangeEntity(type: PartnerDesiredProfileRangeDataType): PartnerDesiredProfileRangeData {
            // In both converter methods the arguments are passed lower first, then higher.
            return PartnerDesiredProfileRangeData(type.lowerItem.toEntity(), type.higherItem.toEntity())
        }

        fun toRangeEntityWithMaster(type: PartnerDesiredProfileRangeDataType, master: DesiredProfileMaster, groupId: GroupId): PartnerDesiredProfileRangeData {
            // Both bounds are named against the same master and groupId.
            return PartnerDesiredProfileRangeData(type.lowerItem.toEntity(master, groupId), type.higherItem.toEntity(master, groupId))
        }
    }
}
