package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

/**
 * Immutable data class overriding id, name and sort from SearchConditionMasterType, with
 * value-based equality on all three.
 */
data class SearchConditionDistanceMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long
) : SearchConditionMasterType
