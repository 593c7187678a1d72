/*
 * Defines range-endpoint items and the converter that MeDesiredProfileRangeDataItem delegates to.
 * It matches the list-item converter except for the class it builds. Only the id carries over from
 * the source; the name is either left empty or fetched from DesiredProfileDataFactory.getItemName.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileRangeDataItemType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeDesiredProfileDataItem.MeDesiredProfileRangeDataItem
import unnamed.DesiredProfileDataFactory
import unnamed.DesiredProfileMaster

interface MeDesiredProfileRangeDataItemType : MeDesiredProfileDataItemType, CoreDesiredProfileRangeDataItemType {

    override val id: MasterType.Id

    fun toEntity(): MeDesiredProfileRangeDataItem

    fun toEntity(master: DesiredProfileMaster, groupId: GroupId): MeDesiredProfileRangeDataItem

    object RangeDataItemConverter {
        /**
         * No master is consulted, so the name stays an empty string and only the id is meaningful.
         */
        fun toEmptyEntity(type: MeDesiredProfileRangeDataItemType): MeDesiredProfileRangeDataItem =
                MeDesiredProfileRangeDataItem(
                        id = type.id,
                        name = ""
                )

        /**
         * The range converter calls this separately for the lower and the higher endpoint, passing
         * the same master and group each time.
         */
        fun toEntityWithMaster(type: MeDesiredProfileRangeDataItemType,
                               master: DesiredProfileMaster,
                               groupId: GroupId): MeDesiredProfileRangeDataItem =
                MeDesiredProfileRangeDataItem(
                        id = type.id,
                        name = DesiredProfileDataFactory.getItemName(master, groupId, type.id)
                )
    }
}
