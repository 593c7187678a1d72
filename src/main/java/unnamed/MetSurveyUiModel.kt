/*
 * Immutable UI state pairing a numeric survey answer with whether it was submitted.
 */
package unnamed

data class MetSurveyUiModel(
       val answer: Long,
       val isSubmitted: Boolean,
)
