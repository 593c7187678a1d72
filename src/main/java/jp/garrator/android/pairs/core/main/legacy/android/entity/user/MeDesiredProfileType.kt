/*
 * Defines a user's own desired-profile entry (id, group, comment, data, review status) and the
 * converter that builds a MeDesiredProfile from it. Both converter paths copy the scalar fields,
 * then branch on the runtime kind of data, list or range, and call that data's own toEntity. The
 * master path also fetches the group name and description from DesiredProfileDataFactory and
 * passes the same master and group down to every data item. The empty path leaves the group text
 * empty and resolves no names.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import unnamed.DesiredProfileDataFactory
import unnamed.DesiredProfileMaster

interface MeDesiredProfileType : CoreDesiredProfileType {

    override val id: CoreDesiredProfileType.Id

    override val groupId: GroupId

    override val comment: String

    override val data: MeDesiredProfileDataType

    val reviewStatus: ReviewStatus

    fun toEntity(): MeDesiredProfile = DesiredProfileConverter.toEmptyEntity(this)

    fun toEntity(master: DesiredProfileMaster): MeDesiredProfile = DesiredProfileConverter.toEntityWithMaster(this, master)

    object DesiredProfileConverter {
        /**
         * Works without a DesiredProfileMaster: groupName and imageUrl become empty
         * strings and items get empty names, while the id, comment, group id and review status are
         * carried over as they are.
         */
        fun toEmptyEntity(type: MeDesiredProfileType): MeDesiredProfile {
            val id: CoreDesiredProfileType.Id = type.id
            val comment: String = type.comment
            val groupId = type.groupId
            val reviewStatus = type.reviewStatus
            val data = type.data
            // Each branch calls toEntity on the smart-cast data; data that implements neither the
            // list nor the range type reaches else and throws IllegalStateException with the data
            // in its message.
            return when (data) {
                is MeDesiredProfileListDataType -> {
                    MeDesiredProfile(
                            id = id,
                            comment = comment,
                            groupId = groupId,
                            groupName = "",
                            imageUrl = "",
                            data = data.toEntity(),
                            reviewStatus = reviewStatus
                    )
                }
                is MeDesiredProfileRangeDataType -> {
                    MeDesiredProfile(
                            id = id,
                            comment = comment,
                            groupId = groupId,
                            groupName = "",
                            imageUrl = "",
                            data = data.toEntity(),
                            reviewStatus = reviewStatus
                    )
                }
                else -> throw IllegalStateException("This state is not supported $data")
            }
        }

        /**
         * Looks up the group name and description once, from master and type.groupId, then reuses
         * them in whichever branch runs.
         */
        fun toEntityWithMaster(type: MeDesiredProfileType, master: DesiredProfileMaster): MeDesiredProfile {
            val id: CoreDesiredProfileType.Id = type.id
            val comment: String = type.comment
            val groupId = type.groupId
            val groupName = DesiredProfileDataFactory.getGroupName(master, type.groupId)
            val groupDescription = DesiredProfileDataFactory.getGroupDescription(master, type.groupId)
            val reviewStatus = type.reviewStatus
            val data = type.data
            // The data conversion receives type.groupId, the same value as groupId, so items are
            // named within this entry's own group; an unknown data kind throws as in
            // toEmptyEntity.
            return when (data) {
                is MeDesiredProfileListDataType -> {
                    MeDesiredProfile(
                            id = id,
                            comment = comment,
                            groupId = groupId,
                            groupName = groupName,
                            imageUrl = groupDescription,
                            data = data.toEntity(master, type.groupId),
                            reviewStatus = reviewStatus
                    )
                }
                is MeDesiredProfileRangeDataType -> {
                    MeDesiredProfile(
                            id = id,
                            comment = comment,
                            groupId = groupId,
                            groupName = groupName,
                            imageUrl = groupDescription,
                            data = data.toEntity(master, type.groupId),
                            reviewStatus = reviewStatus
                    )
                }
                else -> throw IllegalStateException("This state is not supported $data")
            }
        }
    }
}
