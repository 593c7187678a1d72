/*
 * Represents one distance master entry that pairs a display name with a distance in meters, and
 * implements the distance contract from the desired_profile package.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.ProfileDistanceMasterType
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class ProfileDistanceMaster(
    override val id: Long,
    override val name: String,
    override val meters: Int,
    override val sort: Long,
    override val type: MasterValueType
) : ProfileDistanceMasterType {
    override fun master() = this

    override fun type() = type
}
