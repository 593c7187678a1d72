/*
 * Immutable master entry holding id, name, sort and type; master() and type() return its own
 * values.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class ProfileWantChildMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    override val type: MasterValueType
) : ProfileMasterType {
    /**
     * The covariant override returns this class rather than the interface type.
     */
    override fun master(): ProfileWantChildMaster = this

    override fun type(): MasterValueType = this.type
}
