/*
 * Immutable master entry holding id, name, sort and type, plus the countryId that
 * ProfileStateMasterType requires.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class ProfileResidenceStateMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    override val type: MasterValueType,
    override val countryId: Long
) : ProfileStateMasterType {
    /**
     * Returns this same instance, so callers using the interface get the concrete type back.
     */
    override fun master(): ProfileResidenceStateMaster = this

    override fun type(): MasterValueType = this.type
}
