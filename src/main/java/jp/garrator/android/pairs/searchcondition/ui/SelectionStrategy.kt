/*
 * Resolves a strategy against the master types. Minimum and Maximum are sentinels that always
 * return null, while Normal looks up its selection id. Callers get null both for a sentinel and
 * for an id missing from the list.
 */
package jp.garrator.android.pairs.searchcondition.ui

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionMasterSelection
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionMasterType
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType
import unnamed.SelectionMapper

sealed class SelectionStrategy {

    data object Minimum : SelectionStrategy() {
        override fun select(masters: List<SearchConditionMasterType>): SearchConditionMasterSelection? = null
    }

    data object Maximum : SelectionStrategy() {
        override fun select(masters: List<SearchConditionMasterType>): SearchConditionMasterSelection? = null
    }

    /**
     * Example: for masters with ids 3, 5 and 5, selection id 5 returns the first id-5 master
     * wrapped with MasterValueType.Normal. Id 7 returns null.
     */
    data class Normal(val selection: SelectionMapper) : SelectionStrategy() {
        // Picks the first master whose id matches this selection.
        override fun select(masters: List<SearchConditionMasterType>): SearchConditionMasterSelection? =
            masters.firstOrNull { it.id == selection.value }
                ?.let { SearchConditionMasterSelection(it, MasterValueType.Normal) }
    }

    abstract fun select(masters: List<SearchConditionMasterType>): SearchConditionMasterSelection?
}
