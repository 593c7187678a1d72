/*
 * Contract for country master entries: a profile master that also carries defaultStateId, with the
 * inherited members restated here.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

interface ProfileCountryMasterType : ProfileMasterType {
    val defaultStateId: Long

    override val id: Long

    override val name: String

    override val sort: Long

    override val type: MasterValueType

    /**
     * Implementations may return themselves, as ProfileCountryMaster does.
     */
    override fun master(): MasterType

    override fun type(): MasterValueType

    companion object
}
