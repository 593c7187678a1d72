/*
 * Immutable record of id, name and sort, compared by value across all three.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

data class SearchConditionChildMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long
) : SearchConditionMasterType
