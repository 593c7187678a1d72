/*
 * Sets the contract for list-type desired-profile items: a master id, a fit flag, and two
 * conversions into PartnerDesiredProfileListDataItem. The nested converter holds the shared bodies
 * that implementations such as PartnerDesiredProfileListDataItem call, so both overloads behave
 * the same for every implementer.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.partner

import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileListDataItemType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId

import unnamed.DesiredProfileDataFactory
import unnamed.DesiredProfileMaster

interface PartnerDesiredProfileListDataItemType : PartnerDesiredProfileDataItemType, CoreDesiredProfileListDataItemType {
    override val id: MasterType.Id
    val isFit: Boolean

    fun toEntity(): PartnerDesiredProfileListDataItem
    fun toEntity(master: DesiredProfileMaster, groupId: GroupId): PartnerDesiredProfileListDataItem

    // Without a master the item name is left empty; with one it is looked up by group and id.
    object ListDataItemEntityConverter {
        /**
         * The id and fit flag are copied unchanged, so the name is the only thing a caller loses
         * here.
         */
        fun toEntityWithEmptyName(type: PartnerDesiredProfileListDataItemType): PartnerDesiredProfileListDataItem {
            return PartnerDesiredProfileListDataItem(type.id, "", type.isFit)
        }

        fun toEntityWithMaster(type: PartnerDesiredProfileListDataItemType, master: DesiredProfileMaster, groupId: GroupId): PartnerDesiredProfileListDataItem {
            // The groupId comes from the caller as given. Every item in one list is named against
            // whatever group the list-level converter passes down.
            return PartnerDesiredProfileListDataItem(type.id, DesiredProfileDataFactory.getItemName(master, groupId, type.id), type.isFit)
        }
    }

}
