/*
 * Holds one entry's id, name and sort as a SearchConditionMasterType; equality compares all three
 * fields.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

data class SearchConditionHeightMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long
) : SearchConditionMasterType
