/*
 * Immutable data class holding id, name and sort; equality compares all three.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

data class SearchConditionAgeMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long
) : SearchConditionMasterType
