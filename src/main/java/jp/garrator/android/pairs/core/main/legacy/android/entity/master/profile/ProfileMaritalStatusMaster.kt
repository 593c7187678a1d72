/*
 * Immutable master entry holding id, name, sort and type, created through the constructor that
 * ProfileMasterType.findConstructor looks up.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class ProfileMaritalStatusMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    override val type: MasterValueType
) : ProfileMasterType {
    override fun master(): ProfileMaritalStatusMaster = this

    /**
     * Returns the type property, so the type() method and the type field always agree.
     */
    override fun type(): MasterValueType = this.type
}
