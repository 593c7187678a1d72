/*
 * Represents one drinking master entry as an immutable value; master() returns the instance itself
 * and type() its stored type.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class ProfileDrinkingMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    override val type: MasterValueType
) : ProfileMasterType {
    override fun master() = this

    override fun type() = type
}
