/*
 * Routes each menu action it receives to a view-model call; audio and video calls do nothing here,
 * while the other three actions reach the model.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy.presenter

import jp.garrator.android.pairs.message.presentation.chat.legacy.presenter.ChatActivityViewModel.MenuAction
import unnamed.FlowCollector2
import unnamed.NoOpHandler2

private class MenuActionCollector(
    private val model: ChatActivityViewModel,
) : FlowCollector2<MenuAction> {
    override suspend fun emit(value: MenuAction) {
        when (value) {
            MenuAction.AudioCall -> Unit
            MenuAction.VideoCall -> Unit
            // CallFeature only emits the NoOpHandler2 event; anything further depends on whoever
            // observes the model's events.
            MenuAction.CallFeature -> model.emitEvent(NoOpHandler2)
            MenuAction.Violation -> model.reportViolation()
            MenuAction.HideAndBlockSetting -> model.onHideOrBlockDismissed()
        }
    }
}
