/*
 * Immutable master entry holding id, name, sort and type; as a data class it gets value equality
 * and copy.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class ProfileSociabilityMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    override val type: MasterValueType
) : ProfileMasterType {
    /**
     * The narrowed return type lets callers skip a cast.
     */
    override fun master(): ProfileSociabilityMaster = this

    override fun type(): MasterValueType = this.type
}
