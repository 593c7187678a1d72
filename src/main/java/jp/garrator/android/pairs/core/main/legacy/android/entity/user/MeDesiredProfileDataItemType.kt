/*
 * Narrows the core desired-profile item contract so every item in this package is keyed by a
 * MasterType.Id.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileDataItemType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType

interface MeDesiredProfileDataItemType : CoreDesiredProfileDataItemType {
    override val id: MasterType.Id
}
