/*
 * Holds one master entry for desired housework sharing as an immutable value keyed by id and
 * group, and converts it to DesiredProfileType.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.domain.DesiredProfileType

/**
 * 相手に求める項目 - 家事分担
 */
data class DesiredProfileHouseworkMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    override val groupId: GroupId
) : DesiredProfileMasterType {
    /**
     * Only calls the DesiredProfileMasterType default; any change to the mapping belongs in that
     * default.
     */
    override fun toDomain(): DesiredProfileType {
        return super.toDomain()
    }
}
