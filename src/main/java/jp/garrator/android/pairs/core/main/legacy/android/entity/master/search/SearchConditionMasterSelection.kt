/*
 * Bundles a search-condition master entry with its MasterValueType so it can serve as a
 * MasterSelectionType; type() and master() just return the stored values.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.MasterSelectionType
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class SearchConditionMasterSelection(
    val master: SearchConditionMasterType,
    val type: MasterValueType
) : MasterSelectionType {

    override fun type(): MasterValueType {
        return type
    }

    override fun master(): SearchConditionMasterType {
        return master
    }
}
