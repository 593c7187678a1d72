/*
 * SearchConditionMasterType implementation whose id, name and sort drive its generated equals and
 * hashCode.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

data class SearchConditionLodgerMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long
) : SearchConditionMasterType
