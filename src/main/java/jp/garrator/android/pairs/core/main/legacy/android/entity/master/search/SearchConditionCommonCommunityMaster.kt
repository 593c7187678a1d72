/*
 * Data class carrying id, name and sort for SearchConditionMasterType; copy() and equality cover
 * every field.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

data class SearchConditionCommonCommunityMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long
) : SearchConditionMasterType
