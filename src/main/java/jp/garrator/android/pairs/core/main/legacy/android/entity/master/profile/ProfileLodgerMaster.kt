/*
 * Immutable master entry whose id, name, sort, type constructor order is exactly what
 * ProfileMasterType.findConstructor resolves by reflection.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class ProfileLodgerMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    override val type: MasterValueType
) : ProfileMasterType {
    /**
     * Returns itself, narrowing MasterType to the concrete class.
     */
    override fun master(): ProfileLodgerMaster = this

    override fun type(): MasterValueType = this.type
}
