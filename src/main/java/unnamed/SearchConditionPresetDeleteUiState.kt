/*
 * Holds a loading flag and a target string; only code in the same module can construct it.
 */
package unnamed

data class SearchConditionPresetDeleteUiState internal constructor(
    val isDeleting: Boolean,
    val target: String,
)
