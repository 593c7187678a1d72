/*
 * Holds one master entry for the desired home state as an immutable value, tied to a group and a
 * country, and converts it to DesiredProfileType.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.domain.DesiredProfileType

data class DesiredProfileHomeStateMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    override val groupId: GroupId,
    override val countryId: Long
) : DesiredProfileStateMasterType {
    /**
     * Only calls the DesiredProfileStateMasterType default, so the domain value is whatever that
     * default returns.
     */
    override fun toDomain(): DesiredProfileType {
        return super.toDomain()
    }
}
