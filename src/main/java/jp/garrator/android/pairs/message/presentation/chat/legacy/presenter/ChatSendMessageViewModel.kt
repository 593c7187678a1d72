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
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import jp.garrator.android.pairs.analytics.AnalyticsService
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.Bother
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.ClientIssuedCode
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.Stamp
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.PairsError
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.message.data.repository.ChatRepository
import jp.garrator.android.pairs.message.data.repository.DraftMessageSaver
import jp.garrator.android.pairs.message.value.MediaRequestType
import jp.garrator.android.pairs.stamp.domain.repository.StampRepository
import kotlinx.coroutines.launch
import unnamed.BaseViewModel2
import unnamed.ChatRoom
import unnamed.MeRepository
import unnamed.Message
import unnamed.Message2
import unnamed.NoOpInstance
import unnamed.NoOpSink2
import unnamed.NtpClockRepository
import unnamed.PhotoSendState
import unnamed.SendStatus
import unnamed.ShowAgeVerificationDialog
import unnamed.ShowSendRestricted

interface ChatSendMessageViewModel : BaseViewModel2 {
    val chatRepository: ChatRepository
    val partnerKey: ChatRoom.ChatRoomId
    val meRepository: MeRepository
    val stampRepository: StampRepository
    val ntpClockRepository: NtpClockRepository
    val draftMessageSaver: DraftMessageSaver
    val analyticsService: AnalyticsService

    /**
     * Every local status change is followed by markAsRead on partnerKey, so both the Sending and the
     * Failed paths leave the chat marked read.
     */
    private fun applyMessageState(message: Message2, status: SendStatus) {
        chatRepository.updateMessageStatus(
            ChatRoom.ChatRoomId(partnerId),
            message,
            status
        )
        chatRepository.markAsRead(partnerKey)
    }

    /**
     * The send methods add this same partner extra, plus DID_SEND_MESSAGE, to the same intent
     * before emitting the same FinishWithResult event.
     */
    fun finishWithPartnerResult() {
        intent.putExtra("RESULT_PARTNER_ID", CoreUserType.ID(partnerId))
        emitEvent(ChatActivityViewModel.Event.SetResult(Activity.RESULT_OK, intent))
    }

    /**
     * All sentAt values on locally built pending messages come from clock through this one call.
     */
    private fun currentMillis() = ntpClockRepository.now().toInstant().toEpochMilli()

    // Only text, photo and stamp messages are returned.
    fun findPendingMessage(clientIssuedCode: ClientIssuedCode) =
        chatRepository.findMessage(partnerKey, clientIssuedCode.value)?.let {
            // A found message with any other body kind yields null, the same result as when no
            // message matches the code.
            when (it.body) {
                is Message.Body.Text,
                is Message.Body.Image,
                is Message.Body.Stamp -> it.body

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
            val chat = chatRepository.getChat(ChatRoom.ChatRoomId(partnerId))

            // The check result alone picks the event. For Allowed, type decides further: Camera
            // asks for the app's camera screen (NoOpSink2, the camera request) and Library the
            // picker of images.
            when (val state = PhotoSendState.check(me, partner, chat.messages)) {
                is PhotoSendState.Allowed -> emitEvent(
                    when (type) {
                        MediaRequestType.Camera -> NoOpSink2
                        MediaRequestType.Library -> ChatActivityViewModel.Event.PickMedia(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        )
                    }
                )

                is PhotoSendState.AgeVerificationRequired -> emitEvent(
                    ShowAgeVerificationDialog(
                        state.detail
                    )
                )

                is PhotoSendState.Restricted -> emitEvent(ShowSendRestricted)
            }
        }
    }

    fun saveDraftMessage(message: String) {
        // Drafts are keyed by partnerId, so each partner keeps one draft string.
        draftMessageSaver.dispatch(partnerId, message)
    }

    fun sendPhoto(
        uri: Uri,
        code: ClientIssuedCode? = null
    ) {
        scope.launch {
            // A caller retrying a send passes its earlier code; otherwise a new code is generated
            // for this attempt.
            val clientCode = code ?: ClientIssuedCode.generate()
            val me = meRepository.reloadMe().getOrNull() ?: return@launch
            // Until the server answers, the pending photo holds the local uri as a string.
            val message = Message2(
                body = Message.Body.Image(uri.toString(), isVisible = true),
                sender = Message.Sender.User(me.id),
                sentAtMicros = currentMillis() * 1000,
                unreadStatus = false,
                clientIssuedCode = clientCode
            )
            // The Sending status is stored before the network call starts, so the local copy
            // exists while the upload runs.
            applyMessageState(message, SendStatus.Sending)

            // On failure the same local message gets Failed.General carrying the error message, or
            // an empty string if the error has none.
            chatRepository.sendPhoto(CoreUserType.ID(partnerId), uri, clientCode.value)
                .onSuccess { createdMessage ->
                    intent.putExtra("DID_SEND_MESSAGE", true)
                    intent.putExtra("RESULT_PARTNER_ID", CoreUserType.ID(partnerId))
                    emitEvent(ChatActivityViewModel.Event.SetResult(Activity.RESULT_OK, intent))
                    emitEvent(ChatActivityViewModel.Event.ShowChatPage)
                    chatRepository.addMessage(partnerKey, createdMessage)
                    emitEvent(ChatActivityViewModel.Event.RefreshPage)
                    emitEvent(NoOpInstance)
                    chatRepository.markAsRead(partnerKey)
                }
                .onFailure { error ->
                    applyMessageState(message, SendStatus.Error.Failure(error.message ?: ""))
                }
        }
    }

    fun sendStamp(
        stampId: Stamp.ID,
        code: ClientIssuedCode? = null
    ) {
        scope.launch {
            val clientCode = code ?: ClientIssuedCode.generate()
            val me = meRepository.reloadMe().getOrNull() ?: return@launch
            // The stamp's package id, icon and alt text from stampRepository fill the pending
            // body, so it can be drawn before the server replies.
            val stamp = stampRepository.getStamp(stampId)
            val message = Message2(
                body = Message.Body.Stamp(
                    stampId.value,
                    stamp.packageId.value,
                    stamp.icon.toString(),
                    stamp.alt,
                    isVisible = true
                ),
                sender = Message.Sender.User(me.id),
                sentAtMicros = currentMillis() * 1000,
                unreadStatus = false,
                clientIssuedCode = clientCode
            )
            applyMessageState(message, SendStatus.Sending)

            // Success and failure handling match sendPhoto, except that here addMessage runs
            // before EmptyPlaceholder is emitted.
            chatRepository.sendStamp(CoreUserType.ID(partnerId), stampId, clientCode.value)
                .onSuccess { createdMessage ->
                    intent.putExtra("DID_SEND_MESSAGE", true)
                    intent.putExtra("RESULT_PARTNER_ID", CoreUserType.ID(partnerId))
                    emitEvent(ChatActivityViewModel.Event.SetResult(Activity.RESULT_OK, intent))
                    chatRepository.addMessage(partnerKey, createdMessage)
                    emitEvent(ChatActivityViewModel.Event.ShowChatPage)
                    emitEvent(ChatActivityViewModel.Event.RefreshPage)
                    emitEvent(NoOpInstance)
                    chatRepository.markAsRead(partnerKey)
                }
                .onFailure { error ->
                    applyMessageState(message, SendStatus.Error.Failure(error.message ?: ""))
                }
        }
    }

    fun sendText(
        text: String,
        code: ClientIssuedCode? = null,
        isToxic: Boolean = false
    ) {
        scope.launch {
            val clientCode = code ?: ClientIssuedCode.generate()
            val me = meRepository.reloadMe().getOrNull() ?: return@launch
            val chat = chatRepository.getChat(partnerKey)
            val isFirstSend = !chat.hasMessageFromMe(me.id)
            val isFromPartner =
                !chat.hasMessageFromMe(me.id) && chat.hasMessageFromPartner(partnerId)
            // If a stored message already has this code, it is reused, so a retry keeps its first
            // body and timestamp. Only an unknown code builds a new Text body with
            // ReviewStatus.OK.
            val pending = chatRepository.findMessage(partnerKey, clientCode.value)
                ?: Message2(
                    Message.Body.Text(
                        text,
                        ReviewStatus.OK,
                        isVisible = true,
                        bother = Bother()
                    ),
                    Message.Sender.User(me.id),
                    currentMillis() * 1000,
                    unreadStatus = false,
                    clientIssuedCode = clientCode
                )
            applyMessageState(pending, SendStatus.Sending)

            // isToxic is passed straight to the repository; nothing else in this method reads it.
            chatRepository.sendTextMessage(CoreUserType.ID(partnerId), text, clientCode.value, isToxic)
                .onSuccess { createdMessage ->
                    intent.putExtra("DID_SEND_MESSAGE", true)
                    intent.putExtra("RESULT_PARTNER_ID", CoreUserType.ID(partnerId))
                    emitEvent(ChatActivityViewModel.Event.SetResult(Activity.RESULT_OK, intent))
                    emitEvent(ChatActivityViewModel.Event.ShowChatPage)
                    // clearChat keeps the stored messages and only turns the template message off;
                    // then the server's message is added.
                    chatRepository.clearChat(ChatRoom.ChatRoomId(partnerId))
                    chatRepository.addMessage(partnerKey, createdMessage)
                    emitEvent(ChatActivityViewModel.Event.RefreshPage)
                    emitEvent(NoOpInstance)
                    // The conversion event uses the flags computed before the send, so it
                    // describes the chat as it was before this message.
                    analyticsService.track(
                        Event.Conversion.SentMessageInChatScreen(
                        me.id,
                        partnerId,
                        isFirstSend,
                        isFromPartner
                        )
                    )
                    chatRepository.markAsRead(partnerKey)
                }
                .onFailure { error ->
                    val status = if (error is PairsError && error.errorCode == 8030) {
                        SendStatus.Error.Warning(error.message ?: "")
                    } else {
                        SendStatus.Error.Failure(error.message ?: "")
                    }
                    applyMessageState(pending, status)
                }
        }
    }
}
