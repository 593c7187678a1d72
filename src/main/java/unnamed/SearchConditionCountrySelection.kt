/*
 * Pairs a country's id and name with its Pz2 of state selections.
 */
package unnamed

data class SearchConditionCountrySelection(
    val id: Long,
    val name: String,
    val states: Pz2<SearchConditionStateSelection>,
)
