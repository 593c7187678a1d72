/*
 * Does the same refresh and mark-read step, but first fetches the partner's chat through the
 * model.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy.presenter

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType

private class SetupMeFetchAndRefreshAction(
    private val model: ChatActivityViewModel,
) {
    suspend operator fun invoke(unit: Unit) {
        // This call completes before the refresh starts, because the steps run in sequence in this
        // suspend function.
        model.fetchPartnerChatWith()

        val result = model.chatUseCase.refreshMessage(CoreUserType.ID(model.partnerId))
        if (result.isSuccess) {
            model.chatUseCase.markRead(CoreUserType.ID(model.partnerId))
        }
    }
}
