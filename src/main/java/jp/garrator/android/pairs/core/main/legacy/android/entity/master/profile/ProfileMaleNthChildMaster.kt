/*
 * Immutable master entry; the non-null Long fields compile to primitive long, matching the
 * parameter types findConstructor requests.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class ProfileMaleNthChildMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    override val type: MasterValueType
) : ProfileMasterType {
    /**
     * Returns the instance itself with its concrete type instead of MasterType.
     */
    override fun master(): ProfileMaleNthChildMaster = this

    override fun type(): MasterValueType = this.type
}
