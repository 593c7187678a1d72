/*
 * Defines a partner's desired-profile entry (id, group, comment, data, fit flag) and builds a
 * PartnerDesiredProfile from it. Both converter paths copy the scalar fields, then dispatch on the
 * runtime type of partnerData to list or range conversion. The master-free path leaves the label,
 * subLabel and all item names empty. The master path fills all three from DesiredProfileMaster,
 * keyed by groupId.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.partner

import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileDataType
import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId

import unnamed.DesiredProfileDataFactory
import unnamed.DesiredProfileMaster

interface PartnerDesiredProfileType : CoreDesiredProfileType {
    override val id: CoreDesiredProfileType.Id
    override val groupId: GroupId
    override val comment: String
    override val data: CoreDesiredProfileDataType
    /**
     * Conversion reads this property, not data, so its runtime type alone decides whether
     * conversion succeeds.
     */
    val partnerData: PartnerDesiredProfileDataType
    val isFit: Boolean

    fun toEntity(): PartnerDesiredProfile = ProfileEntityConverter.toProfileEntity(this)

    fun toEntity(master: DesiredProfileMaster): PartnerDesiredProfile = ProfileEntityConverter.toProfileEntityWithMaster(this, master)

    // Only list and range data are supported; any other data type is rejected.
    object ProfileEntityConverter {
        fun toProfileEntity(type: PartnerDesiredProfileType): PartnerDesiredProfile {
            val id = type.id
            val comment = type.comment
            val groupId = type.groupId
            // Without a master there is nothing to resolve labels from, so both stay empty
            // strings.
            val label = ""
            val subLabel = ""
            val isFit = type.isFit
            val data: PartnerDesiredProfileData

            val partnerData = type.partnerData
            // The list check runs first, so an object implementing both the list and range types
            // would be converted as a list.
            if (partnerData is PartnerDesiredProfileListDataType) {
                data = partnerData.toListData()
            } else if (partnerData is PartnerDesiredProfileRangeDataType) {
                data = partnerData.toRangeData()
            } else {
                // The message appends partnerData's string form, so the exception text shows the
                // object that was rejected.
                throw IllegalStateException("This state is not supported " + partnerData)
            }

            return PartnerDesiredProfile(id, comment, groupId, label, subLabel, data, isFit)
        }

        fun toProfileEntityWithMaster(type: PartnerDesiredProfileType, master: DesiredProfileMaster): PartnerDesiredProfile {
            val id = type.id
            val comment = type.comment
            val groupId = type.groupId
            // The label and subLabel resolve from the same groupId that is later passed down to
            // name every item.
            val label = DesiredProfileDataFactory.getLabel(master, type.groupId)
            val subLabel = DesiredProfileDataFactory.getSubLabel(master, type.groupId)
            val isFit = type.isFit
            val data: PartnerDesiredProfileData

            val partnerData = type.partnerData
            if (partnerData is PartnerDesiredProfileListDataType) {
                data = partnerData.toListDataWithMaster(master, type.groupId)
            } else if (partnerData is PartnerDesiredProfileRangeDataType) {
                data = partnerData.toRangeDataWithMaster(master, type.groupId)
            } else {
                throw IllegalStateException("This state is not supported " + partnerData)
            }

            return PartnerDesiredProfile(id, comment, groupId, label, subLabel, data, isFit)
        }
    }
}
