/*
 * Desired-profile item that carries a Long countryId next to its inherited MasterType.Id.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType

interface CoreDesiredProfileResidenceDataItemType : CoreDesiredProfileDataItemType {

    override val id: MasterType.Id

    val countryId: Long
}
