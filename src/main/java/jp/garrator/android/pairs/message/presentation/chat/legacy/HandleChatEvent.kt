/*
 * Maps each ChatEvent to one action: a LegacyChatActivity method, or a call on the activity's view
 * model. It keeps no state and returns nothing.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import jp.garrator.android.pairs.message.presentation.chat.ChatEvent

/**
 * Runs the screen action for one [ChatEvent].
 */
internal fun handleChatEvent(event: ChatEvent, activity: LegacyChatActivity) {
    when (event) {
        is ChatEvent.OnMessageStampClicked -> activity.openStampPackage(event.stampPackageId)

        is ChatEvent.OnCancel -> activity.showProfilePage()
        is ChatEvent.OnSendClicked -> activity.activityViewModel.sendText(activity.binding.textBox.text.toString())
        is ChatEvent.OnDismissed -> activity.activityViewModel.resetSendingState()
        is ChatEvent.OnBackPressed -> activity.activityViewModel.onBack()
        is ChatEvent.ShowAysErrorDialog ->
            activity.showAysError(event.clientIssuedCode.value)

        is ChatEvent.ShowSendErrorDialog ->
            activity.showSendError(event.clientIssuedCode.value)

        is ChatEvent.OnRefresh -> activity.showOkToDateConfigure()
        is ChatEvent.OnLoadMore -> activity.showOkToDateTutorial()
        is ChatEvent.OnRetryClicked -> activity.editTemplateResultLauncher
            .launch(activity.appRouter.buildEditMessageTemplateIntent(activity))

        is ChatEvent.OnApplyTemplateMessage -> activity.activityViewModel.onTemplateSelected(
            activity.binding.textBox.text.toString(), event.template
        )
    }
}
