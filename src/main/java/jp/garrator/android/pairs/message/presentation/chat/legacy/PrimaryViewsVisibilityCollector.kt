/*
 * Applies each emitted flag to the shared and primary panels together. InputBarVisibilityCollector
 * also writes sharedPanel, so whichever collector emits last decides that panel.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import kotlinx.coroutines.flow.FlowCollector

class PrimaryViewsVisibilityCollector(private val activity: LegacyChatActivity) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean)=applyVisibility(value)

    suspend fun applyVisibility(visible: Boolean) {
        // 0 is View.VISIBLE and 8 is View.GONE. Hidden panels therefore take no layout space,
        // rather than leaving blank room.
        val visibility = if (visible) 0 else 8
        activity.binding.sharedPanel.visibility = visibility
        activity.binding.primaryPanel.visibility = visibility
    }
}
