/*
 * What the chat screen's view-model parts (ChatHideOrBlockViewModel, ChatViolationViewModel…)
 * take from the view model that joins them: the partner's id, its coroutine scope, the partner
 * source, the result Intent and the screen's event queue.
 */
package unnamed

import android.content.Intent
import kotlinx.coroutines.CoroutineScope

interface BaseViewModel2 {
    val partnerId: String

    val scope: CoroutineScope

    val partnerDataSource: PartnerDataSource

    val intent: Intent

    fun emitEvent(event: ChatEvent)
}
