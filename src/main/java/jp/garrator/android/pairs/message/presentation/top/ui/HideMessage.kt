/*
 * Hides a message row: partner rows pass their model on, while adviser rows need no argument.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

internal suspend fun MessageViewModel.hideMessage(messageUiModel: MessageUiModel) = when (messageUiModel) {
    is MessagePartner -> this.invokeHidePartnerMessage(messageUiModel)
    is MessageAdviser -> this.invokeHideAdviserMessage()
}
