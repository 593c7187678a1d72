/*
 * Item contract for list-shaped data; it re-declares the inherited id with the same type.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType

interface CoreDesiredProfileListDataItemType : CoreDesiredProfileDataItemType {

    override val id: MasterType.Id
}
