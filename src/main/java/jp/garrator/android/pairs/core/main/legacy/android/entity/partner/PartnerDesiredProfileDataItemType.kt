/*
 * Narrows the inherited id of a desired-profile data item to MasterType.Id, so partner items
 * always carry a master id.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.partner

import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileDataItemType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType

interface PartnerDesiredProfileDataItemType : CoreDesiredProfileDataItemType {
    /**
     * 希望マスタ
     */
    override val id: MasterType.Id
}
