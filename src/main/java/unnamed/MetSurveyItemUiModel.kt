/*
 * Holds one survey item's id, its Int name value and whether it is selected.
 */
package unnamed

data class MetSurveyItemUiModel(
    val id: Long,
    val name: Int,
    val selected: Boolean
)
