/*
 * Immutable id, name and sort triple typed as SearchConditionMasterType, with structural equality.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

data class SearchConditionLastLoginMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long
) : SearchConditionMasterType
