/*
 * Whether the app may send a like from a screen (the prompt swipe's like button asks it): only while the current
 * session of the app's store is signed in; otherwise the like is cancelled.
 */
package unnamed

import android.app.Application
import jp.garrator.android.pairs.application.Pairs

fun Application.canApproach(): Boolean {
    val state = (this as? Pairs)?.appStore?.currentState ?: return false
    return state.sessions.getOrNull(state.index) is PartnerState.LoggedInState
}
