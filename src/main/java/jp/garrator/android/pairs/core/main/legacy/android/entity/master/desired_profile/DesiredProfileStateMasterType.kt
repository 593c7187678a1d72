/*
 * Marks desired-profile masters that are states within a country, adding countryId;
 * StateDomainTypeMapper only forwards to DomainTypeMapper, so state entries map by their concrete
 * class.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.domain.DesiredProfileType

sealed interface DesiredProfileStateMasterType : DesiredProfileMasterType {
    override val id: Long
    override val name: String
    override val sort: Long
    override val groupId: GroupId
    override fun toDomain(): DesiredProfileType = StateDomainTypeMapper.toStateDomainType(this)

    val countryId: Long
    object StateDomainTypeMapper {
        fun toStateDomainType(type: DesiredProfileStateMasterType): DesiredProfileType {
            return DesiredProfileMasterType.DomainTypeMapper.toDomainType(type)
        }
    }
}
