/*
 * Item contract for the bounds of range-shaped data; id keeps its inherited type.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType

interface CoreDesiredProfileRangeDataItemType : CoreDesiredProfileDataItemType {

    override val id: MasterType.Id
}
