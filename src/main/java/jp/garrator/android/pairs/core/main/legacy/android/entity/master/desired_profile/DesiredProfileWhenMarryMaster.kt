/*
 * Desired-profile master record for the when-to-marry choice, holding id, display name, sort key
 * and group.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.domain.DesiredProfileType

/**
 * 結婚希望時期マスタ
 */
data class DesiredProfileWhenMarryMaster(
        override val id: Long,
        override val name: String,
        override val sort: Long,
        override val groupId: GroupId
) : DesiredProfileMasterType {
    /**
     * Conversion lives in the shared mapper; this class only hands itself over.
     */
    override fun toDomain(): DesiredProfileType {
        return DesiredProfileMasterType.DomainTypeMapper.toDomainType(this)
    }
}
