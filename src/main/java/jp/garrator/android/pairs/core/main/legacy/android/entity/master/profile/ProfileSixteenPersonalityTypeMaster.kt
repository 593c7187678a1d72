/*
 * Immutable master entry holding id, name, sort and type; both interface methods hand back its own
 * data.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class ProfileSixteenPersonalityTypeMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    override val type: MasterValueType
) : ProfileMasterType {
    /**
     * Returns this same instance, not a copy.
     */
    override fun master(): ProfileSixteenPersonalityTypeMaster = this

    override fun type(): MasterValueType = this.type
}
