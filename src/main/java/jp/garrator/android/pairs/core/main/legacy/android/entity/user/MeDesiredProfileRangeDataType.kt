/*
 * Defines range-kind desired-profile data, which holds a lower and a higher endpoint item, and the
 * converter that rebuilds it as MeDesiredProfileRangeData. Each endpoint is converted on its own
 * through its item's toEntity overloads. The result therefore keeps both ids and, on the master
 * path, both looked-up names.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesireProfileRangeDataType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeDesiredProfileData.MeDesiredProfileRangeData
import unnamed.DesiredProfileMaster

interface MeDesiredProfileRangeDataType : MeDesiredProfileDataType, CoreDesireProfileRangeDataType {

    override val lower: MeDesiredProfileRangeDataItemType
    override val higher: MeDesiredProfileRangeDataItemType

    override fun toEntity(): MeDesiredProfileRangeData = RangeDataConverter.toEmptyEntity(this)

    override fun toEntity(master: DesiredProfileMaster, groupId: GroupId): MeDesiredProfileData =
            RangeDataConverter.toEntityWithMaster(this, master, groupId)

    object RangeDataConverter {
        fun toEmptyEntity(type: MeDesiredProfileRangeDataType): MeDesiredProfileRangeData =
                MeDesiredProfileRangeData(
                        lower = type.lower.toEntity(),
                        higher = type.higher.toEntity()
                )

        /**
         * The two endpoint conversions are independent, so lower and higher keep whatever ids the
         * source holds, each named within the same group.
         */
        fun toEntityWithMaster(type: MeDesiredProfileRangeDataType,
                               master: DesiredProfileMaster,
                               groupId: GroupId): MeDesiredProfileData =
                MeDesiredProfileRangeData(
                        lower = type.lower.toEntity(master, groupId),
                        higher = type.higher.toEntity(master, groupId)
                )
    }
}
