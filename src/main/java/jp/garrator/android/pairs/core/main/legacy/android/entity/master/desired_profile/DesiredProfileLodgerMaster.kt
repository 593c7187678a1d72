/*
 * Holds one master entry for desired lodgers as an immutable value with id, name, sort order and
 * group, and converts it to DesiredProfileType.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.domain.DesiredProfileType

/**
 * 相手に求める項目 - 同居人
 */
data class DesiredProfileLodgerMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    override val groupId: GroupId
) : DesiredProfileMasterType {
    /**
     * Only calls the DesiredProfileMasterType default, so the domain value comes from that
     * default.
     */
    override fun toDomain(): DesiredProfileType {
        return super.toDomain()
    }
}
