package jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile

/**
 * 子供
 */
data class DesiredProfileChildMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    override val groupId: GroupId
) : DesiredProfileMasterType
