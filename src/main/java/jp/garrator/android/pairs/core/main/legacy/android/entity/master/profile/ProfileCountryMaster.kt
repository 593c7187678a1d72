/*
 * Represents one country master entry, which also carries the id of the state chosen by default
 * for that country.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class ProfileCountryMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    override val type: MasterValueType,
    override val defaultStateId: Long
) : ProfileCountryMasterType {
    /**
     * Returns this same instance as the master.
     */
    override fun master() = this

    override fun type() = type
}
