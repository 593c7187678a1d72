/*
 * Data class implementing SearchConditionCountryMasterType with id, name, sort and defaultStateId;
 * all four take part in equality, hashCode and copy().
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

data class SearchConditionCountryMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    override val defaultStateId: Long
) : SearchConditionCountryMasterType
