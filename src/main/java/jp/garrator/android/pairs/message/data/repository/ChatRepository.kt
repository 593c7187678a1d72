/*
 * Connects chat screens to remote message services and to an in-memory store of chat rooms. Remote
 * calls (sending text, photos and stamps, fetching messages and status) go through the REST
 * clients and return their outcome as a Result without touching the stored room. Local changes all
 * follow one pattern: read the current room with getChat, derive a new room from it, and write
 * that room back with saveRoom so that streams from observeChat can publish it. A shared flow of
 * partner IDs is fed by deleteComment and exposed by getPartnerUpdates.
 */
package jp.garrator.android.pairs.message.data.repository

import android.net.Uri
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.BotherStatus
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.ClientIssuedCode
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.Stamp
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.message.data.client.UserMessageClientV1
import jp.garrator.android.pairs.message.data.client.UserMessageClientV2
import jp.garrator.android.pairs.message.data.client.UserMessageStatusClient
import jp.garrator.android.pairs.message.data.response.MessageStatus
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import unnamed.ChatRoom
import unnamed.ChatStreamClient
import unnamed.FlowSource2
import unnamed.MessageContent
import unnamed.Message2
import unnamed.ObservableFlow
import unnamed.SendStatus
import unnamed.SharedFlowFactory
import unnamed.UserCommentRepository

class ChatRepository(
    private val restClientV1: UserMessageClientV1,
    private val restClientV2: UserMessageClientV2,
    private val grpcClient: ChatStreamClient,
    private val messageStatusClient: UserMessageStatusClient,
    private val memoryDataSource: ChatMemoryDataSource,
) : UserCommentRepository {

    /**
     * Hot stream of partner IDs; emitting suspends per the SharedFlowFactory configuration, and
     * only deleteComment feeds it.
     */
    private val partnerUpdates = SharedFlowFactory.create<CoreUserType.ID>()

    fun storeLatestMessage(
        partnerId: CoreUserType.ID,
        latestMessage: Message2,
    ) {
        // Acknowledges over the stream client up to the given message's sent time in microseconds;
        // no local room state changes.
        grpcClient.sendAck(
            partnerId = partnerId.value,
            lastReadTime = latestMessage.sentAtMicros,
        )
    }

    /**
     * Saves a duplicate of the current room in its place, so observers receive a new room
     * instance.
     */
    fun clearChat(id: ChatRoom.ChatRoomId) {
        getChat(id)
            .duplicate()
            .apply(memoryDataSource::saveRoom)
    }

    /**
     * Each call generates a fresh client-issued code, and map {} drops the response so callers get
     * only success or failure as Result<Unit>.
     */
    override suspend fun updateComment(id: CoreUserType.ID, text: String) =
        restClientV1.sendText(
            partnerId = id.value,
            message = text,
            clientIssuedCode = ClientIssuedCode.generate().value,
        ).map {}

    override suspend fun deleteComment(id: CoreUserType.ID) {
        partnerUpdates.emit(id)
    }

    /**
     * Read-modify-write: apply hands the room returned by addMessage to saveRoom. Two interleaved
     * calls for the same room can each read the same starting room, and the later save replaces
     * the earlier one.
     */
    fun addMessage(id: ChatRoom.ChatRoomId, message: Message2) {
        getChat(id)
            .addMessage(message)
            .apply(memoryDataSource::saveRoom)
    }

    /**
     * Passes the message and status to markSendFailed, so the stored room reflects whatever that
     * method derives for the given status.
     */
    fun updateMessageStatus(
        id: ChatRoom.ChatRoomId,
        message: Message2,
        sendStatus: SendStatus,
    ) {
        getChat(id)
            .markSendFailed(message = message, sendErrorStatus = sendStatus)
            .apply(memoryDataSource::saveRoom)
    }

    /**
     * Looks up the sending message by its client-issued code and removes it.
     */
    fun deleteMessage(id: ChatRoom.ChatRoomId, clientIssuedCode: String) {
        getChat(id)
            .removeSendingMessage(clientIssuedCode)
            .apply(memoryDataSource::saveRoom)
    }

    fun markAsRead(id: ChatRoom.ChatRoomId) {
        getChat(id)
            .withForceScroll()
            .apply(memoryDataSource::saveRoom)
    }

    suspend fun getMessageStatus(
        id: CoreUserType.ID,
    ): Result<MessageStatus> = messageStatusClient.fetchStatus(id.value)

    suspend fun getMessages(
        id: CoreUserType.ID,
        count: Int
    ): Result<List<Message2>> = restClientV2.fetchMessages(
        userId = id.value,
        count = count,
    )

    /**
     * Every local mutator reads through this method, so the room it returns is the base for each
     * change.
     */
    fun getChat(id: ChatRoom.ChatRoomId): ChatRoom = memoryDataSource.getRoom(id)

    /**
     * Searches only the room's sendingMessages, returning the first whose code matches, or null
     * when none does.
     */
    fun findMessage(id: ChatRoom.ChatRoomId, clientIssuedCode: String): Message2? =
        getChat(id)
            .sendingMessages
            .firstOrNull { msg -> msg.clientIssuedCode == ClientIssuedCode(clientIssuedCode) }

    fun resetChat(id: ChatRoom.ChatRoomId) {
        getChat(id)
            .withOpenVisibility()
            .apply(memoryDataSource::saveRoom)
    }

    /**
     * Exposes partnerUpdates as read-only, so collectors cannot emit into it.
     */
    fun getPartnerUpdates(): SharedFlow<CoreUserType.ID> = partnerUpdates.asSharedFlow()

    /**
     * Fetches a fixed page of 20 messages anchored at from; for example, paging back from the
     * oldest loaded message asks the server for the 20 relative to it.
     */
    suspend fun paginateMessages(
        id: CoreUserType.ID,
        from: Message2,
    ): Result<List<Message2>> = restClientV2.fetchMessages(
        userId = id.value,
        count = 20,
        latestMessage = from,
    )

    /**
     * Merges the given messages into the room via withNewMessages; replaceMessages instead uses
     * withFetchedMessages.
     */
    fun addMessages(id: ChatRoom.ChatRoomId, messages: List<Message2>) {
        getChat(id)
            .withNewMessages(newMessages = messages)
            .apply(memoryDataSource::saveRoom)
    }

    fun saveDraft(id: ChatRoom.ChatRoomId, hint: String) {
        getChat(id)
            .withHint(hint)
            .apply(memoryDataSource::saveRoom)
    }

    fun replaceMessages(id: ChatRoom.ChatRoomId, messages: List<Message2>) {
        getChat(id)
            .withFetchedMessages(messages = messages)
            .apply(memoryDataSource::saveRoom)
    }

    fun updateStatus(id: ChatRoom.ChatRoomId, status: MessageStatus) {
        getChat(id)
            .withMessageStatus(status)
            .apply(memoryDataSource::saveRoom)
    }

    /**
     * The alpha is stored through withProfileCoachingAlpha.
     */
    fun setUploadProgress(id: ChatRoom.ChatRoomId, alpha: Float) {
        getChat(id)
            .withProfileCoachingAlpha(alpha)
            .apply(memoryDataSource::saveRoom)
    }

    /**
     * The flag is stored through withProfileCoachingVisibility.
     */
    fun setPinned(id: ChatRoom.ChatRoomId, visible: Boolean) {
        getChat(id)
            .withProfileCoachingVisibility(visible)
            .apply(memoryDataSource::saveRoom)
    }

    /**
     * The content type is passed to withReadMarkTime before saving.
     */
    fun setType(id: ChatRoom.ChatRoomId, type: MessageContent.ReadMarkTime) {
        getChat(id)
            .withReadMarkTime(type)
            .apply(memoryDataSource::saveRoom)
    }

    suspend fun sendPhoto(
        id: CoreUserType.ID,
        uri: Uri,
        text: String,
    ): Result<Message2> = restClientV1.sendPhoto(
        partnerId = id.value,
        photo = uri,
        clientIssuedCode = text,
    ).map(Message2::fromMessage)

    suspend fun sendStamp(
        id: CoreUserType.ID,
        stampId: Stamp.ID,
        text: String,
    ): Result<Message2> = restClientV1.sendStamp(
        partnerId = id.value,
        stampId = stampId,
        clientIssuedCode = text,
    ).map(Message2::fromMessage)

    /**
     * isForced and the caller's clientIssuedCode pass straight through to sendText; the response
     * is converted with Message2::fromMessage.
     */
    suspend fun sendTextMessage(
        id: CoreUserType.ID,
        text: String,
        clientIssuedCode: String,
        isForced: Boolean,
    ): Result<Message2> = restClientV1.sendText(
        partnerId = id.value,
        message = text,
        clientIssuedCode = clientIssuedCode,
        isToxic = isForced,
    ).map(Message2::fromMessage)

    /**
     * Derives the room through updateTemplateVisibility and saves it.
     */
    fun clearDrafts(id: ChatRoom.ChatRoomId) {
        getChat(id)
            .updateTemplateVisibility()
            .apply(memoryDataSource::saveRoom)
    }

    fun observeChat(id: ChatRoom.ChatRoomId): FlowSource2<ChatRoom> =
        memoryDataSource.streamChatRoom(id)

    /**
     * botherUntil, isHidden and status are stored together in a single withBotherStatus step, so
     * observers never see only some of them updated.
     */
    fun setBotherStatus(
        id: ChatRoom.ChatRoomId,
        botherUntil: Long,
        isHidden: Boolean,
        status: BotherStatus
    ) {
        getChat(id)
            .withBotherStatus(
                sentAtMicros = botherUntil,
                isBother = isHidden,
                status = status,
            )
            .apply(memoryDataSource::saveRoom)
    }
}
