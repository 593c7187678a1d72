/*
 * Represents one education master entry as an immutable value compared field by field.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class ProfileEducationMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    override val type: MasterValueType
) : ProfileMasterType {
    override fun master() = this

    /**
     * Returns the stored type property.
     */
    override fun type() = type
}
