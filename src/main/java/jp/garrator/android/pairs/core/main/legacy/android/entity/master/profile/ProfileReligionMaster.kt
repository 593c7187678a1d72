/*
 * Immutable master entry with id, name, sort and type; findConstructor depends on this exact
 * constructor order and non-null types.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class ProfileReligionMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    override val type: MasterValueType
) : ProfileMasterType {
    override fun master(): ProfileReligionMaster = this

    /**
     * Returns the stored type, so the property and method never disagree.
     */
    override fun type(): MasterValueType = this.type
}
