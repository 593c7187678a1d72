/*
 * Immutable master entry built reflectively through the four-parameter constructor; reordering or
 * retyping parameters breaks findConstructor.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class ProfileMaleJobMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    override val type: MasterValueType
) : ProfileMasterType {
    override fun master(): ProfileMaleJobMaster = this

    /**
     * type() just returns the stored property, so both accessors always agree.
     */
    override fun type(): MasterValueType = this.type
}
