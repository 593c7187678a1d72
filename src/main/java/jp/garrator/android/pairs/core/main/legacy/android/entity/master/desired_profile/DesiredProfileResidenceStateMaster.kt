package jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.domain.DesiredProfileType

data class DesiredProfileResidenceStateMaster(override val id: Long, override val name: String, override val sort: Long, override val groupId: GroupId,
                                                   override val countryId: Long) : DesiredProfileStateMasterType {
    override fun toDomain(): DesiredProfileType = DesiredProfileStateMasterType.StateDomainTypeMapper.toStateDomainType(this)
}
