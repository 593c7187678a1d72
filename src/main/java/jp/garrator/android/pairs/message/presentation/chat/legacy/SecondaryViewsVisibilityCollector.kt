/*
 * Applies each emitted flag to the secondary panel and its overlay together, so the two always
 * share one visibility.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import kotlinx.coroutines.flow.FlowCollector

class SecondaryViewsVisibilityCollector(private val activity: LegacyChatActivity) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean)=applyVisibility(value)

    suspend fun applyVisibility(visible: Boolean) {
        // 0 is View.VISIBLE and 8 is View.GONE. Both views leave the layout entirely when false
        // arrives.
        val visibility = if (visible) 0 else 8
        activity.binding.secondaryPanel.visibility = visibility
        activity.binding.secondaryOverlay.visibility = visibility
    }
}
