package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

/**
 * Data class with id, name and sort fulfilling SearchConditionMasterType; copies and comparisons
 * use every field.
 */
data class SearchConditionEducationMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long
) : SearchConditionMasterType
