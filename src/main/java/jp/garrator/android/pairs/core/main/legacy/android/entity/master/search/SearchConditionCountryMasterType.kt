/*
 * Extends SearchConditionMasterType with a defaultStateId property; SearchConditionCountryMaster
 * implements it with a constructor value.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

interface SearchConditionCountryMasterType : SearchConditionMasterType {
    val defaultStateId: Long
}
