/*
 * Immutable master entry; its constructor signature must stay (Long, String, Long,
 * MasterValueType) for reflective creation by findConstructor.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class ProfilePersonalityMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    override val type: MasterValueType
) : ProfileMasterType {
    /**
     * Returns itself, giving callers the concrete class rather than MasterType.
     */
    override fun master(): ProfilePersonalityMaster = this

    override fun type(): MasterValueType = this.type
}
