/*
 * Sealed set of search terms: Top carries nothing, and the others each wrap one region,
 * multi-select or free-word item.
 */
package jp.garrator.android.pairs.searchcondition.ui

internal sealed class SearchTerm {

    data object Top : SearchTerm()
    data class State(val target: SearchOption2.RegionOption) : SearchTerm()
    data class Multiple(val target: SearchOption2.MultiSelectOption) : SearchTerm()
    data class FreeWord(val target: SearchOption2.FreeWord) : SearchTerm()
}
