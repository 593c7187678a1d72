/*
 * Represents one cost-of-date master entry as an immutable value, with equality covering all four
 * constructor fields.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class ProfileCostOfDateMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    override val type: MasterValueType
) : ProfileMasterType {
    /**
     * Returns this same instance as the master.
     */
    override fun master() = this

    override fun type() = type
}
