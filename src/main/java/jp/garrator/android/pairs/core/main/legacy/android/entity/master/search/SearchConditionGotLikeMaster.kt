/*
 * Data class carrying the id, name and sort that SearchConditionMasterType requires, with
 * value-based equality.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

data class SearchConditionGotLikeMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long
) : SearchConditionMasterType
