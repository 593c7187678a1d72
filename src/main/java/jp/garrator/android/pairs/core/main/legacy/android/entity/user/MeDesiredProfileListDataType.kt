/*
 * Defines list-kind desired-profile data and the converter that builds a MeDesiredProfileListData
 * by converting each item through the item's own toEntity overloads. Because map keeps order and
 * count, three items in give three items out in the same order, and an empty list gives an empty
 * list.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesireProfileListDataType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeDesiredProfileData.MeDesiredProfileListData
import unnamed.DesiredProfileMaster

interface MeDesiredProfileListDataType : MeDesiredProfileDataType, CoreDesireProfileListDataType {

    override val items: List<MeDesiredProfileListDataItemType>

    override fun toEntity(): MeDesiredProfileListData = ListDataConverter.toEmptyEntity(this)

    override fun toEntity(master: DesiredProfileMaster, groupId: GroupId): MeDesiredProfileData =
            ListDataConverter.toEntityWithMaster(this, master, groupId)

    object ListDataConverter {
        fun toEmptyEntity(type: MeDesiredProfileListDataType): MeDesiredProfileListData =
                MeDesiredProfileListData(
                        type.items.map { it.toEntity() }
                )

        /**
         * Every item receives the same master and group; the declared return type is the wider
         * MeDesiredProfileData.
         */
        fun toEntityWithMaster(type: MeDesiredProfileListDataType,
                               master: DesiredProfileMaster,
                               groupId: GroupId): MeDesiredProfileData =
                MeDesiredProfileListData(
                        type.items.map { it.toEntity(master, groupId) }
                )
    }
}
