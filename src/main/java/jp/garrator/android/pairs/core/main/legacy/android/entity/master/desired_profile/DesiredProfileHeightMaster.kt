/*
 * Holds one height master entry as an immutable value with equality by all four fields, and
 * converts it to a DesiredProfileType.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.domain.DesiredProfileType

data class DesiredProfileHeightMaster(
        override val id: Long,
        override val name: String,
        override val sort: Long,
        override val groupId: GroupId
) : DesiredProfileMasterType {
    /**
     * Passes itself to the shared mapper, keeping conversion identical across the masters.
     */
    override fun toDomain(): DesiredProfileType {
        return DesiredProfileMasterType.DomainTypeMapper.toDomainType(this)
    }
}
