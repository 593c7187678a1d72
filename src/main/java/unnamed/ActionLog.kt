/*
 * An entry of the app's action log, which ActionLogSaver posts to the action_log endpoint: a
 * numeric code for the action, and where it came from and what it concerns where that is known.
 * The codes are this app's own numbering of the actions that it logs.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource

sealed class ActionLog(
    val actionLogCode: Int,
    val actionGroup: String? = null,
    val actionId: String? = null,
    val source: String? = null,
    val view: String? = null,
    val relationCode: String? = null,
    val relationId: String? = null,
) {
    // The user completed sign-up.
    data object Registration : ActionLog(1)

    // The app was opened from the boost completion push.
    data object Started : ActionLog(2)

    // The boost completion push was set.
    data object BoostCompletion : ActionLog(3)

    // A nope sent to a partner, with where it was sent from.
    data class SentNope(val partnerId: String, val actionSource: ActionSource) :
        ActionLog(4, source = actionSource.actionSourceStr, relationId = partnerId)
}
