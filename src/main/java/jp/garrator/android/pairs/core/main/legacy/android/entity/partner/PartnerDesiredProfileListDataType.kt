/*
 * Describes list-shaped desired-profile data and converts the whole list into a
 * PartnerDesiredProfileListData. The converter maps each item through that item's own toEntity
 * overload. Naming rules therefore stay at the item level, and this level only keeps the order and
 * count of the items.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.partner

import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesireProfileListDataType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerDesiredProfileData.PartnerDesiredProfileListData

import unnamed.DesiredProfileMaster

interface PartnerDesiredProfileListDataType : PartnerDesiredProfileDataType, CoreDesireProfileListDataType {
    override val items: List<PartnerDesiredProfileListDataItemType>

    fun toListData(): PartnerDesiredProfileListData = ListDataEntityConverter.toListEntity(this)
    fun toListDataWithMaster(master: DesiredProfileMaster, groupId: GroupId): PartnerDesiredProfileListData =
        ListDataEntityConverter.toListEntityWithMaster(this, master, groupId)

    override fun toEntity(): PartnerDesiredProfileData = toListData()
    override fun toEntity(master: DesiredProfileMaster, groupId: GroupId): PartnerDesiredProfileData = toListDataWithMaster(master, groupId)

    object ListDataEntityConverter {
        fun toListEntity(type: PartnerDesiredProfileListDataType): PartnerDesiredProfileListData {
            // Keeps the order and size of the items. An empty items list gives an empty
            // PartnerDesiredProfileListData.
            val items = type.items.map { item -> item.toEntity() }
            return PartnerDesiredProfileListData(items)
        }

        fun toListEntityWithMaster(type: PartnerDesiredProfileListDataType, master: DesiredProfileMaster, groupId: GroupId): PartnerDesiredProfileListData {
            // Every item gets the same master and groupId, so the whole list resolves names within
            // one group.
            val items = type.items.map { item -> item.toEntity(master, groupId) }
            return PartnerDesiredProfileListData(items)
        }
    }
}
