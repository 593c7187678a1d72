/*
 * Holds one when-to-marry search option as an id, a name and a sort key.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

data class SearchConditionWhenMarryMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
) : SearchConditionMasterType
