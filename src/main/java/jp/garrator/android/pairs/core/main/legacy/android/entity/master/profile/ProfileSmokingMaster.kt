/*
 * Immutable master entry holding id, name, sort and type, exposed through ProfileMasterType.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class ProfileSmokingMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    override val type: MasterValueType
) : ProfileMasterType {
    override fun master(): ProfileSmokingMaster = this

    /**
     * Returns the type property as a function for interface callers.
     */
    override fun type(): MasterValueType = this.type
}
