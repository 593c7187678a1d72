package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

/**
 * Read-only value with id, name and sort; data class equality, hashCode and toString cover all
 * three fields.
 */
data class SearchConditionDrinkingMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long
) : SearchConditionMasterType
