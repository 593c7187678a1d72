/*
 * Holds one master entry of this kind as an immutable value, and its equality and copy() cover id,
 * name, sort and type.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class ProfileFemaleNthChildMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    override val type: MasterValueType
) : ProfileMasterType {
    override fun master() = this

    override fun type() = type
}
