/*
 * Sets the contract for each bound of a range desired-profile value: an id, plus conversion into
 * PartnerDesiredProfileRangeDataItem with or without a master. The nested converter provides the
 * shared bodies used by PartnerDesiredProfileRangeDataItem, so both bounds of a range convert the
 * same way.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.partner

import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileRangeDataItemType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId

import unnamed.DesiredProfileDataFactory
import unnamed.DesiredProfileMaster

interface PartnerDesiredProfileRangeDataItemType : PartnerDesiredProfileDataItemType, CoreDesiredProfileRangeDataItemType {
    override val id: MasterType.Id

    fun toEntity(): PartnerDesiredProfileRangeDataItem
    fun toEntity(master: DesiredProfileMaster, groupId: GroupId): PartnerDesiredProfileRangeDataItem

    // Without a master the item name is left empty; with one it is looked up by group and id.
    object RangeDataItemEntityConverter {
        fun toEntityWithEmptyName(type: PartnerDesiredProfileRangeDataItemType): PartnerDesiredProfileRangeDataItem {
            // Only the id carries over into the new item.
            return PartnerDesiredProfileRangeDataItem(type.id, "")
        }

        fun toEntityWithMaster(type: PartnerDesiredProfileRangeDataItemType, master: DesiredProfileMaster, groupId: GroupId): PartnerDesiredProfileRangeDataItem {
            // The caller supplies the groupId, because the item itself does not hold its group.
            return PartnerDesiredProfileRangeDataItem(type.id, DesiredProfileDataFactory.getItemName(master, groupId, type.id))
        }
    }
}
