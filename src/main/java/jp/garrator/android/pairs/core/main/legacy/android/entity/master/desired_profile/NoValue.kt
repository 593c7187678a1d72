/*
 * Desired-profile master record standing for no choice, with the same id, name, sort and group
 * fields as real entries.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.domain.DesiredProfileType

/**
 * 未選択
 */
data class NoValue(
        override val id: Long,
        override val name: String,
        override val sort: Long,
        override val groupId: GroupId
) : DesiredProfileMasterType {
    /**
     * Mapped through the shared mapper like any other entry.
     */
    override fun toDomain(): DesiredProfileType {
        return DesiredProfileMasterType.DomainTypeMapper.toDomainType(this)
    }
}
