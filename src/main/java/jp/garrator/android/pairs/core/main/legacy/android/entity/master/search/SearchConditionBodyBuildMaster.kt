/*
 * Data class whose id, name and sort override SearchConditionMasterType properties; instances
 * compare equal when all three match.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

data class SearchConditionBodyBuildMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long
) : SearchConditionMasterType
