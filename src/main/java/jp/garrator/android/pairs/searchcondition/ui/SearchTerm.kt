/*
 * Sealed set of search terms: Top carries nothing, and the others each wrap one region,
 * multi-select or free-word item.
 */
package jp.garrator.android.pairs.searchcondition.ui

sealed class SearchTerm {

    data object Top : SearchTerm()
    data class State(val target: SearchConditionItem.RegionOption) : SearchTerm()
    data class Multiple(val target: SearchConditionItem.MultiSelectOption) : SearchTerm()
    data class FreeWord(val target: SearchConditionItem.FreeWordOption) : SearchTerm()
}
