package jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.domain.DesiredProfileType

data class DesiredProfileSmokingMaster(override val id: Long, override val name: String, override val sort: Long, override val groupId: GroupId) : DesiredProfileMasterType {
    override fun toDomain(): DesiredProfileType = DesiredProfileMasterType.DomainTypeMapper.toDomainType(this)
}
