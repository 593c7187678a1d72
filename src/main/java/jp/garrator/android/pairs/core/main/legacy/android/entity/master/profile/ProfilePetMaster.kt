/*
 * Immutable master entry created through the constructor findConstructor resolves, so parameter
 * order and types must stay fixed.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class ProfilePetMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    override val type: MasterValueType
) : ProfileMasterType {
    override fun master(): ProfilePetMaster = this

    /**
     * Delegates to the stored type property, keeping both accessors consistent.
     */
    override fun type(): MasterValueType = this.type
}
