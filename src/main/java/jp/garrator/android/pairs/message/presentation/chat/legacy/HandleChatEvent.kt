/*
 * Maps each ChatEvent to one action: a static LegacyChatActivity callback that receives the
 * activity, or a call on activity.chatViewModel. It keeps no state and returns nothing.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import jp.garrator.android.pairs.message.presentation.chat.ChatEvent

/**
 * Runs the screen action for one [ChatEvent].
 */
internal fun handleChatEvent(event: ChatEvent, activity: LegacyChatActivity) {
    when (event) {
        is ChatEvent.OnMessageStampClicked -> LegacyChatActivity.showStampPackageFromCallback(
            activity,
            event.stampPackageId
        )

        is ChatEvent.OnCancel -> LegacyChatActivity.showProfilePageFromCallback(activity)
        is ChatEvent.OnSendClicked -> activity.chatViewModel.sendMessage()
        is ChatEvent.OnDismissed -> activity.chatViewModel.dismissError()
        is ChatEvent.OnBackPressed -> activity.chatViewModel.onBackPressed()
        is ChatEvent.ShowAysErrorDialog ->
            LegacyChatActivity.showAysErrorFromCallback(activity, event.clientIssuedCode)

        is ChatEvent.ShowSendErrorDialog ->
            LegacyChatActivity.showSendErrorFromCallback(activity, event.clientIssuedCode)

        is ChatEvent.OnRefresh -> LegacyChatActivity.showOkToDateConfigureFromCallback(activity)
        is ChatEvent.OnLoadMore -> LegacyChatActivity.showVideoDatingTutorialFromCallback(activity)
        is ChatEvent.OnRetryClicked -> LegacyChatActivity.getEditTemplateLauncher(activity)
            .launch(activity.navigator.editTemplateIntent(activity))

        is ChatEvent.OnApplyTemplateMessage -> activity.chatViewModel.applyTemplate(
            activity.binding.messageInput.text.toString(), event.template
        )
    }
}
