/*
 * Desired-profile master record for the want-children choice, holding id, display name, sort key
 * and group.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.domain.DesiredProfileType

/**
 * 子供希望マスタ
 */
data class DesiredProfileWantChildMaster(
        override val id: Long,
        override val name: String,
        override val sort: Long,
        override val groupId: GroupId
) : DesiredProfileMasterType {
    /**
     * Passes itself to the shared mapper, so which domain type results is decided there.
     */
    override fun toDomain(): DesiredProfileType {
        return DesiredProfileMasterType.DomainTypeMapper.toDomainType(this)
    }
}
