/*
 * Concrete desired-profile items that pair a master id with a display name, in two kinds: list
 * entries and range endpoints. Each kind fulfils its converter interface by forwarding both
 * toEntity overloads to that interface's converter object. The result is either a copy whose name
 * is left empty or one named from a DesiredProfileMaster and a group.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId
import unnamed.DesiredProfileMaster

interface MeDesiredProfileDataItem : MeDesiredProfileDataItemType {

    override val id: MasterType.Id

    val name: String

    /**
     * Used as an element of list data; both toEntity overloads build a new item of this same class
     * that keeps the id.
     */
    data class MeDesiredProfileListDataItem(
            override val id: MasterType.Id,
            override val name: String
    ) : MeDesiredProfileDataItem, MeDesiredProfileListDataItemType {
        override fun toEntity(): MeDesiredProfileListDataItem =
                MeDesiredProfileListDataItemType.ListDataItemConverter.toEmptyEntity(this)

        override fun toEntity(master: DesiredProfileMaster, groupId: GroupId): MeDesiredProfileListDataItem =
                MeDesiredProfileListDataItemType.ListDataItemConverter.toEntityWithMaster(this, master, groupId)
    }

    /**
     * Used for the lower and higher ends of range data; conversion mirrors the list item but goes
     * through RangeDataItemConverter.
     */
    data class MeDesiredProfileRangeDataItem(
            override val id: MasterType.Id,
            override val name: String
    ) : MeDesiredProfileDataItem, MeDesiredProfileRangeDataItemType {
        override fun toEntity(): MeDesiredProfileRangeDataItem =
                MeDesiredProfileRangeDataItemType.RangeDataItemConverter.toEmptyEntity(this)

        override fun toEntity(master: DesiredProfileMaster, groupId: GroupId): MeDesiredProfileRangeDataItem =
                MeDesiredProfileRangeDataItemType.RangeDataItemConverter.toEntityWithMaster(this, master, groupId)
    }
}
