/*
 * Sends text, photo and stamp chat messages to one partner and reports each outcome to the screen
 * as emitted events. Each send runs in a coroutine on scope and follows the same steps. It reloads
 * the current user, stores a local copy with Sending status tagged by a client-issued code, then
 * calls the repository's send. On success it writes result extras into the shared intent, emits
 * finish and refresh events, stores the server's message and marks the chat read; on failure it
 * rewrites the local copy's status. Photo sending is gated by a separate eligibility check that
 * chooses which event to emit.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy.presenter

import android.app.Activity
import android.net.Uri
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.Bother
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.ClientIssuedCode
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.Stamp
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.PairsError
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.message.value.MediaRequestType
import kotlinx.coroutines.launch
import unnamed.BaseViewModel2
import unnamed.Chat
import unnamed.ChatMessage
import unnamed.ClearComposer
import unnamed.DefaultInstance
import unnamed.EmptyPlaceholder
import unnamed.FinishWithResult
import unnamed.NoOpInstance
import unnamed.NoneTarget
import unnamed.PhotoSendState
import unnamed.Placeholder
import unnamed.SendStatus
import unnamed.Sentinel
import unnamed.ShowAgeVerificationDialog
import unnamed.ShowSendDenied
import unnamed.ShowSendRestricted

interface ChatSendMessageViewModel : BaseViewModel2 {

    /**
     * Every local status change is followed by markAsRead on chatKey, so both the Sending and the
     * Failed paths leave the chat marked read.
     */
    private fun applyMessageState(message: ChatMessage, status: SendStatus) {
        chatRepository.updateMessageStatus(
            Chat.Id(partnerId),
            message,
            status
        )
        chatRepository.markAsRead(chatKey)
    }

    /**
     * The send methods add this same partner extra, plus DID_SEND_MESSAGE, to the same intent
     * before emitting the same FinishWithResult event.
     */
    fun finishWithPartnerResult() {
        intent.putExtra("RESULT_PARTNER_ID", CoreUserType.ID(partnerId))
        emit(FinishWithResult(Activity.RESULT_OK, intent))
    }

    /**
     * All sentAt values on locally built pending messages come from clock through this one call.
     */
    private fun currentMillis() = clock.nowMillis()

    // Only text, photo and stamp messages are returned.
    fun findPendingMessage(clientIssuedCode: ClientIssuedCode) =
        chatRepository.findMessage(chatKey, clientIssuedCode)?.let {
            // A found message with any other body kind yields null, the same result as when no
            // message matches the code.
            when (it.body) {
                is ChatMessage.Body.Text,
                is ChatMessage.Body.Photo,
                is ChatMessage.Body.Stamp -> it.body

                else -> null
            }
        }

    /**
     * If reloading the current user or fetching the partner fails, the coroutine stops and no
     * event is emitted.
     */
    fun onAttemptToSendPhoto(type: MediaRequestType) {
        scope.launch {
            val me = meRepository.reloadMe().getOrNull() ?: return@launch
            val partner = partnerDataSource
                .fetchDetailPartner(CoreUserType.ID(partnerId))
                .getOrNull() ?: return@launch
            val chat = chatRepository.getChat(Chat.Id(partnerId))

            // The check result alone picks the event. For Allowed, type decides further: Camera
            // emits DefaultInstance and Library emits NoneTarget. NoAction emits nothing.
            when (val state = PhotoSendState.check(me, partner, chat.messages)) {
                is PhotoSendState.Allowed -> emit(
                    when (type) {
                        MediaRequestType.Camera -> DefaultInstance
                        MediaRequestType.Library -> NoneTarget
                    }
                )

                is PhotoSendState.NoAction -> {}

                is PhotoSendState.Denied -> emit(ShowSendDenied)

                is PhotoSendState.AgeVerificationRequired -> emit(
                    ShowAgeVerificationDialog(
                        state.detail
                    )
                )

                is PhotoSendState.Restricted -> emit(ShowSendRestricted)

                is PhotoSendState.Unavailable -> emit(Sentinel)
            }
        }
    }

    fun saveDraftMessage(message: String) {
        // Drafts are keyed by partnerId, so each partner keeps one draft string.
        draftStore.saveDraft(partnerId, message)
    }

    fun sendPhoto(
        uri: Uri,
        code: ClientIssuedCode? = null
    ) {
        scope.launch {
            // A caller retrying a send passes its earlier code; otherwise a new code is generated
            // for this attempt.
            val clientCode = code ?: ClientIssuedCode.factory.generate()
            val me = meRepository.reloadMe().getOrNull() ?: return@launch
            // Until the server answers, the pending photo holds the local uri as a string.
            val message = ChatMessage(
                body = ChatMessage.Body.Photo(uri.toString(), isResend = true),
                sender = ChatMessage.Sender.Me(me.id),
                sentAt = currentMillis(),
                isFromMe = true,
                clientIssuedCode = clientCode
            )
            // The Sending status is stored before the network call starts, so the local copy
            // exists while the upload runs.
            applyMessageState(message, SendStatus.Sending)

            // On failure the same local message gets Failed.General carrying the error message, or
            // an empty string if the error has none.
            chatRepository.sendPhoto(CoreUserType.ID(partnerId), uri, clientCode)
                .onSuccess { createdMessage ->
                    intent.putExtra("DID_SEND_MESSAGE", true)
                    intent.putExtra("RESULT_PARTNER_ID", CoreUserType.ID(partnerId))
                    emit(FinishWithResult(Activity.RESULT_OK, intent))
                    emit(EmptyPlaceholder)
                    chatRepository.addMessage(chatKey, createdMessage)
                    emit(Placeholder)
                    emit(NoOpInstance)
                    chatRepository.markAsRead(chatKey)
                }
                .onFailure { error ->
                    applyMessageState(message, SendStatus.Failed.General(error.message ?: ""))
                }
        }
    }

    fun sendStamp(
        stampId: Stamp.ID,
        code: ClientIssuedCode? = null
    ) {
        scope.launch {
            val clientCode = code ?: ClientIssuedCode.factory.generate()
            val me = meRepository.reloadMe().getOrNull() ?: return@launch
            // The stamp's package id, icon and alt text from stampRepository fill the pending
            // body, so it can be drawn before the server replies.
            val stamp = stampRepository.getStamp(stampId)
            val message = ChatMessage(
                body = ChatMessage.Body.Stamp(
                    stampId.value,
                    stamp.packageId.value,
                    stamp.icon.toString(),
                    stamp.alt,
                    isResend = true
                ),
                sender = ChatMessage.Sender.Me(me.id),
                sentAt = currentMillis(),
                isFromMe = true,
                clientIssuedCode = clientCode
            )
            applyMessageState(message, SendStatus.Sending)

            // Success and failure handling match sendPhoto, except that here addMessage runs
            // before EmptyPlaceholder is emitted.
            chatRepository.sendStamp(CoreUserType.ID(partnerId), stampId, clientCode)
                .onSuccess { createdMessage ->
                    intent.putExtra("DID_SEND_MESSAGE", true)
                    intent.putExtra("RESULT_PARTNER_ID", CoreUserType.ID(partnerId))
                    emit(FinishWithResult(Activity.RESULT_OK, intent))
                    chatRepository.addMessage(chatKey, createdMessage)
                    emit(EmptyPlaceholder)
                    emit(Placeholder)
                    emit(NoOpInstance)
                    chatRepository.markAsRead(chatKey)
                }
                .onFailure { error ->
                    applyMessageState(message, SendStatus.Failed.General(error.message ?: ""))
                }
        }
    }

    fun sendText(
        text: String,
        code: ClientIssuedCode? = null,
        isToxic: Boolean = false
    ) {
        scope.launch {
            val clientCode = code ?: ClientIssuedCode.factory.generate()
            val me = meRepository.reloadMe().getOrNull() ?: return@launch
            val chat = chatRepository.getChat(chatKey)
            val isFirstSend = !chat.hasMessageFromMe(me.id)
            val isFromPartner =
                !chat.hasMessageFromMe(me.id) && chat.hasMessageFromPartner(partnerId)
            // If a stored message already has this code, it is reused, so a retry keeps its first
            // body and timestamp. Only an unknown code builds a new Text body with
            // ReviewStatus.OK.
            val pending = chatRepository.findMessage(chatKey, clientCode)
                ?: ChatMessage(
                    ChatMessage.Body.Text(
                        text,
                        ReviewStatus.OK,
                        isResend = true,
                        bother = Bother()
                    ),
                    ChatMessage.Sender.Me(me.id),
                    currentMillis(),
                    isFromMe = true,
                    clientIssuedCode = clientCode
                )
            applyMessageState(pending, SendStatus.Sending)

            // isToxic is passed straight to the repository; nothing else in this method reads it.
            chatRepository.sendTextMessage(CoreUserType.ID(partnerId), text, clientCode, isToxic)
                .onSuccess { createdMessage ->
                    intent.putExtra("DID_SEND_MESSAGE", true)
                    intent.putExtra("RESULT_PARTNER_ID", CoreUserType.ID(partnerId))
                    emit(FinishWithResult(Activity.RESULT_OK, intent))
                    emit(EmptyPlaceholder)
                    emit(ClearComposer)
                    // The stored messages for Chat.Id(partnerId) are cleared first, and only then
                    // is the server's message added.
                    chatRepository.clearChat(Chat.Id(partnerId))
                    chatRepository.addMessage(chatKey, createdMessage)
                    emit(Placeholder)
                    emit(NoOpInstance)
                    // The conversion event uses the flags computed before the send, so it
                    // describes the chat as it was before this message.
                    analytics.track(
                        Event.Conversion.n(
                        me.id,
                        partnerId,
                        isFirstSend,
                        isFromPartner
                        )
                    )
                    chatRepository.markAsRead(chatKey)
                }
                .onFailure { error ->
                    val status = if (error is PairsError && error.errorCode == 8030) {
                        SendStatus.Failed.Rejected(error.message ?: "")
                    } else {
                        SendStatus.Failed.General(error.message ?: "")
                    }
                    applyMessageState(pending, status)
                }
        }
    }
}
