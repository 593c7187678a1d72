/*
 * Base serializable contract for one desired-profile item, identified by a MasterType.Id.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity

import java.io.Serializable

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType

interface CoreDesiredProfileDataItemType : Serializable {

    val id: MasterType.Id
}
