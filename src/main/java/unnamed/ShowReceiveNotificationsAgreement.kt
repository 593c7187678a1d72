/*
 * A UI event that carries the string resource ID of a notifications agreement text to show.
 */
package unnamed

data class ShowReceiveNotificationsAgreement(
    val textResId: Int,
) : UiEvent
