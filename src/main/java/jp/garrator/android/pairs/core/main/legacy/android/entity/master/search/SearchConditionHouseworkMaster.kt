/*
 * Immutable SearchConditionMasterType entry; the generated equals, hashCode and copy cover id,
 * name and sort.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

data class SearchConditionHouseworkMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long
) : SearchConditionMasterType
