/*
 * Refreshes the messages with the current partner and marks them read only when that refresh
 * succeeds.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy.presenter

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType

private class SetupMeRefreshAction(private val model: ChatActivityViewModel) {
    suspend operator fun invoke(unit: Unit) {
        val result = model.chatUseCase.refreshMessage(CoreUserType.ID(model.partnerId))
        // A failed refresh is neither thrown nor retried here; the action simply ends without
        // marking anything read.
        if (result.isSuccess) {
            model.chatUseCase.markRead(CoreUserType.ID(model.partnerId))
        }
    }
}
