/*
 * Coordinates chat-room operations. Each refresh or pagination call fetches through the
 * repository, and only on success writes the result back into the repository's stored room, then
 * returns the same Result to the caller. Live updates come from the stream client as Flows whose
 * upstream runs on Es0.b(). A partner refresh is sent to AppDispatcher as a LoadPartner action
 * instead of being returned.
 */
package jp.garrator.android.pairs.message.usecase

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType.ID
import jp.garrator.android.pairs.message.data.repository.ChatRepository
import jp.garrator.android.pairs.message.data.response.MessageStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.rx2.asFlow
import unnamed.AppAction
import unnamed.AppDispatcher
import unnamed.ChatRoom.ChatRoomId
import unnamed.ChatStreamClient
import unnamed.Es0
import unnamed.Message2
import unnamed.PartnerDataSource

/**
 * ChatRoom related use cases.
 */
class ChatUseCase(
    private val repository: ChatRepository,
    private val partnerRepository: PartnerDataSource,
    private val grpcClient: ChatStreamClient,
) {

    /**
     * Mark message as read.
     */
    fun markRead(partnerId: ID): Unit =
        repository.markAsRead(ChatRoomId(partnerId.value))

    /**
     * Load more messages.
     */
    suspend fun paginateMessage(id: ID): Result<List<Message2>> {
        // The stored room, not the server, decides whether there is anything to page from.
        val chatRoom = repository.getChat(ChatRoomId(id.value))

        // Nothing to paginate from when there are no messages.
        if (chatRoom.messages.isEmpty()) {
            return Result.success(emptyList())
        }

        // The first element of the stored list is the anchor passed to paginateMessages.
        val lastMessage = chatRoom.messages.first()

        val res = repository.paginateMessages(
            id,
            lastMessage,
        )
        // On failure the stored room is left untouched and the failure is returned unchanged.
        res.onSuccess {
            repository.addMessages(
                id = ChatRoomId(id.value),
                messages = it,
            )
        }
        return res
    }

    /** A received push's form of refreshMessage (FcmReceiver). */
    suspend fun refreshChat(id: ID): Result<List<Message2>> = refreshMessage(id)

    suspend fun refreshMessage(id: ID): Result<List<Message2>> {
        // Requests 20 messages; on success they go to replaceMessages for this room, and a failure
        // leaves the stored room as it was.
        val res = repository.getMessages(id, 20)
        res.onSuccess {
            repository.replaceMessages(ChatRoomId(id.value), it)
        }
        return res
    }

    suspend fun refreshMessageStatus(id: ID): Result<MessageStatus> {
        val res = repository.getMessageStatus(id)

        res.onSuccess {
            repository.updateStatus(ChatRoomId(id.value), it)
        }
        return res
    }

    /**
     * The Result is not returned, so on failure nothing is dispatched and the caller is not told.
     */
    suspend fun refreshPartner(id: ID) {
        val res = partnerRepository.refreshDetailPartner(id)
        res.onSuccess {
            AppDispatcher.instance.dispatch(AppAction.PartnerAction.PartnerDataAction.LoadPartner(it))
        }
    }

    /**
     * Observe chat stream unread count.
     */
    fun observeUnreadCount(partnerId: ID): Flow<Long> {
        return grpcClient.observePartnerStatus(partnerId.value)
            .asFlow()
            .flowOn(Es0.b())
    }

    /**
     * Observe chat stream messages.
     */
    fun observeMessages(partnerId: ID): Flow<Message2> {
        // Each streamed item is converted with Message2.fromMessage before becoming a Flow, so collectors
        // receive Message2 values.
        return grpcClient.observeMessages(partnerId.value)
            .map { Message2.fromMessage(it) }
            .asFlow()
            .flowOn(Es0.b())
    }

    /**
     * Stores the chat room's last message as the partner's latest message.
     * Returns false when the chat room has no messages.
     */
    fun removeLastMessage(partnerId: ID): Boolean {
        val chatRoom = repository.getChat(ChatRoomId(partnerId.value))
        if (chatRoom.messages.isEmpty()) {
            return false
        }

        // Unlike paginateMessage, which anchors on first(), this takes last() of the same stored
        // list.
        repository.storeLatestMessage(
            partnerId = partnerId,
            latestMessage = chatRoom.messages.last()
        )
        return true
    }

    /**
     * Runs [removeLastMessage] only when [isPrevious] is true.
     */
    fun removeLastMessageIf(partnerId: ID, isPrevious: Boolean): Boolean {
        // False comes back both when isPrevious is false and when the room is empty, so callers
        // cannot tell the two apart.
        if (isPrevious.not()) {
            return false
        }
        return removeLastMessage(partnerId)
    }
}
