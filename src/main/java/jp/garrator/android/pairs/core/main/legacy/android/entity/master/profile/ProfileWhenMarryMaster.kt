/*
 * Immutable master entry holding id, name, sort and type, implementing ProfileMasterType with no
 * extra state.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class ProfileWhenMarryMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    override val type: MasterValueType
) : ProfileMasterType {
    override fun master(): ProfileWhenMarryMaster = this

    /**
     * Returns the constructor's type value unchanged.
     */
    override fun type(): MasterValueType = this.type
}
