/*
 * Collects the view model's chat events into a new ChatEventCollector for the activity.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

class ObserveEventCollect(private val activity: LegacyChatActivity) {

    suspend fun collectEvents() {
        activity.chatViewModel.events().collect(ChatEventCollector(activity))
    }
}
