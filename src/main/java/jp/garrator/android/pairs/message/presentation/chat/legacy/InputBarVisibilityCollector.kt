/*
 * Applies each emitted flag to the shared panel and the input bar panel. It shares sharedPanel
 * with PrimaryViewsVisibilityCollector, where the latest write wins.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import kotlinx.coroutines.flow.FlowCollector

class InputBarVisibilityCollector(private val activity: LegacyChatActivity) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean)=applyVisibility(value)

    suspend fun applyVisibility(visible: Boolean) {
        // 0 is View.VISIBLE and 8 is View.GONE, so false removes both panels from layout.
        val visibility = if (visible) 0 else 8
        activity.binding.sharedPanel.visibility = visibility
        activity.binding.inputBarPanel.visibility = visibility
    }
}
