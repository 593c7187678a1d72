/*
 * Defines the closed set of chat-screen events passed as UiEvent values: singleton objects for
 * actions that carry no data, and data classes that carry a template text, a stamp package ID or a
 * client-issued code.
 */
package jp.garrator.android.pairs.message.presentation.chat

import jp.garrator.android.pairs.core.main.legacy.android.entity.message.ClientIssuedCode
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage
import unnamed.UiEvent

/**
 * Because the interface is sealed, a when over ChatEvent can cover every case without an else
 * branch.
 */
internal sealed interface ChatEvent : UiEvent {

    object OnRetryClicked : ChatEvent

    data class OnApplyTemplateMessage(val template: String) : ChatEvent

    data class OnMessageStampClicked(val stampPackageId: StampPackage.ID) : ChatEvent

    object OnSendClicked : ChatEvent

    object OnDismissed : ChatEvent

    object OnBackPressed : ChatEvent

    data class ShowAysErrorDialog(val clientIssuedCode: ClientIssuedCode) : ChatEvent

    object OnRefresh : ChatEvent

    object OnLoadMore : ChatEvent

    object OnCancel : ChatEvent

    data class ShowSendErrorDialog(val clientIssuedCode: ClientIssuedCode) : ChatEvent
}
