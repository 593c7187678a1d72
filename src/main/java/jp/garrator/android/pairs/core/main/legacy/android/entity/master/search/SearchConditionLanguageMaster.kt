/*
 * Data class implementing SearchConditionMasterType through its three constructor properties: id,
 * name and sort.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

data class SearchConditionLanguageMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long
) : SearchConditionMasterType
