/*
 * The reward popup's one-off events: DeeplinkAction asks the screen to open the button's deep link
 * (url is null when the reward has no button).
 */
package unnamed

sealed interface DeeplinkEvent

data class DeeplinkAction(val url: String?) : DeeplinkEvent
