/*
 * Defines list-kind items and the converter that MeDesiredProfileListDataItem delegates to. Both
 * converter paths copy only the id from the source. The empty path sets the name to an empty
 * string. The master path gets the name from DesiredProfileDataFactory.getItemName, using the
 * master, the group and that id.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileListDataItemType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeDesiredProfileDataItem.MeDesiredProfileListDataItem
import unnamed.DesiredProfileDataFactory
import unnamed.DesiredProfileMaster

interface MeDesiredProfileListDataItemType : MeDesiredProfileDataItemType, CoreDesiredProfileListDataItemType {

    override val id: MasterType.Id

    fun toEntity(): MeDesiredProfileListDataItem

    fun toEntity(master: DesiredProfileMaster, groupId: GroupId): MeDesiredProfileListDataItem

    object ListDataItemConverter {
        /**
         * No master is consulted, so callers that need display text must use toEntityWithMaster
         * instead.
         */
        fun toEmptyEntity(type: MeDesiredProfileListDataItemType): MeDesiredProfileListDataItem =
                MeDesiredProfileListDataItem(
                        id = type.id,
                        name = ""
                )

        /**
         * Callers pass the group the item sits under; it goes unchanged to getItemName together
         * with type.id.
         */
        fun toEntityWithMaster(type: MeDesiredProfileListDataItemType,
                               master: DesiredProfileMaster,
                               groupId: GroupId): MeDesiredProfileListDataItem =
                MeDesiredProfileListDataItem(
                        id = type.id,
                        name = DesiredProfileDataFactory.getItemName(master, groupId, type.id)
                )
    }
}
