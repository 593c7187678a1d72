/*
 * Holds one sort-order search option with an id, a name, a sort key and a premium flag.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

data class SearchConditionSortedByMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    val isPremium: Boolean,
) : SearchConditionMasterType
