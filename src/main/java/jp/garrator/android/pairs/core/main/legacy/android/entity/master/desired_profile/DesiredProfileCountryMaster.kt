/*
 * Holds one country master entry as an immutable value, typed as a country master so it satisfies
 * DesiredProfileCountryMasterType.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.domain.DesiredProfileType

data class DesiredProfileCountryMaster(
        override val id: Long,
        override val name: String,
        override val sort: Long,
        override val groupId: GroupId
) : DesiredProfileCountryMasterType {
    override fun toDomain(): DesiredProfileType {
        return DesiredProfileCountryMasterType.DomainMapper.toDomain2(this)
    }
}
