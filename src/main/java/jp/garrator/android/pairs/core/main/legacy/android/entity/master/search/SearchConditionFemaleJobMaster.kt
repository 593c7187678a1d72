/*
 * Immutable record of id, name and sort satisfying SearchConditionMasterType, compared by value.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

data class SearchConditionFemaleJobMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long
) : SearchConditionMasterType
