/*
 * Closed set of screen states: survey content, a deep link, or nothing.
 */
package unnamed

sealed interface ScreenState {
    data class Content(val items: List<MindSurvey>) : ScreenState
    data class DeepLink(val deepLink: String) : ScreenState
    data object None : ScreenState
}
