/*
 * Holds one master entry for the desired way of meeting as an immutable value with id, name, sort
 * order and group, and converts it.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.domain.DesiredProfileType

/**
 * 相手に求める項目 - 出会い方
 */
data class DesiredProfileHowToMeetMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    override val groupId: GroupId
) : DesiredProfileMasterType {
    /**
     * Only calls the DesiredProfileMasterType default, so the conversion matches the other master
     * types.
     */
    override fun toDomain(): DesiredProfileType {
        return super.toDomain()
    }
}
