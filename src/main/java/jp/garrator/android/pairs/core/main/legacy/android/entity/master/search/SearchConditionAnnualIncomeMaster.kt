/*
 * Immutable value holding id, name and sort; data class equality and hashCode use all three
 * fields.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

data class SearchConditionAnnualIncomeMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long
) : SearchConditionMasterType
