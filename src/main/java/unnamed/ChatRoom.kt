/*
 * Holds the immutable state of one chat room screen and turns it into the list of items the screen
 * draws. Every change returns a copy, so callers must keep the returned ChatRoom. Fetched, locally
 * added and failed messages are merged and deduplicated by sentAtMicros, and their send states are
 * tracked in a map keyed by client issued code. toChatItems combines stored and still-sending
 * messages, sorts them newest first, splits them by day and adds a footer once fetching has
 * finished. forceScroll is set only by withForceScroll and is cleared by most other updates.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.message.Bother
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.BotherStatus
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.ClientIssuedCode
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import jp.garrator.android.pairs.message.data.response.MessageStatus
import jp.garrator.android.pairs.message.domain.oktodate.DatingIntention
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * sendingMessages is filled only by markSendFailed. A messageSendStatuses entry lives until a
 * fetched message with the same client issued code arrives, or until removeSendingMessage drops
 * it.
 */
data class ChatRoom(
  val id: ChatRoomId,
  val messages: List<Message2> = emptyList(),
  val readMarkTime: MessageContent.ReadMarkTime = MessageContent.ReadMarkTime(),
  val sendingMessages: List<Message2> = emptyList(),
  val messageSendStatuses: Map<ClientIssuedCode, SendStatus> = emptyMap(),
  val forceScroll: Boolean = false,
  val hint: String = "",
  val openVisibility: Boolean = false,
  val cameraVisibility: Boolean = true,
  val libraryVisibility: Boolean = true,
  val canUseTemplateMessage: Boolean = true,
  val profileCoachingAlpha: Float = 0f,
  val profileCoachingVisibility: Boolean = false,
  val partnerFirstMessageReviewStatus: ReviewStatus = ReviewStatus.WAITING,
  val meFirstMessageReviewStatus: ReviewStatus = ReviewStatus.WAITING,
  val isFetchMessagesCompletely: Boolean = false,
  val isAvailableDeleteMessage: Boolean = false,
  val datingIntention: DatingIntention? = null,
  val hasMeFirstMessageReviewStatus: Boolean = false,
) {
  data class ChatRoomId(
    val value: String,
  )

  /**
   * Messages flagged isNgReview are dropped here, so the two fetch paths never store them.
   * addMessage does not pass through this filter.
   */
  private fun filterVisible(messages: List<Message2>): List<Message2> {
    return messages.filterNot { it.isNgReview() }
  }

  /**
   * The search follows the stored order of messages, not time order, and returns null when no
   * message matches.
   */
  fun findFirstOwnMessage(): Message2? {
    return messages.find { it.isNotSentBy(id.value) }
  }

  /**
   * Appends a fetched page to what is already held and clears the send status of every code that
   * arrived. isFetchMessagesCompletely is judged from the page before filtering: with FETCH_LIMIT 20, a
   * page of 20 gives false and a page of 15 gives true.
   */
  fun withNewMessages(newMessages: List<Message2>): ChatRoom {
    val safeMessages = filterVisible(newMessages)

    val statuses = safeMessages
      .map { it.clientIssuedCode }

    val updatedMessages = messages.toMutableList()
    updatedMessages.addAll(safeMessages)

    // distinctBy keeps the first occurrence, so a message already held wins over a new one with
    // the same sentAtMicros.
    return copy(
      messages = updatedMessages.distinctBy { it.sentAtMicros },
      messageSendStatuses = messageSendStatuses - statuses.toSet(),
      forceScroll = false,
      isFetchMessagesCompletely = newMessages.size < FETCH_LIMIT
    )
  }

  fun withHint(message: String): ChatRoom {
    return copy(hint = message, forceScroll = false)
  }

  /**
   * Unlike withNewMessages, this replaces the whole message list instead of appending to it, and
   * it leaves forceScroll as it is.
   */
  fun withFetchedMessages(messages: List<Message2>): ChatRoom {
    val safeMessages = filterVisible(messages)

    val statuses = safeMessages
      .map { it.clientIssuedCode }

    return copy(
      messages = safeMessages.distinctBy { it.sentAtMicros },
      messageSendStatuses = messageSendStatuses - statuses.toSet(),
      isFetchMessagesCompletely = messages.size < FETCH_LIMIT
    )
  }

  fun withMessageStatus(status: MessageStatus): ChatRoom {
    return copy(
      partnerFirstMessageReviewStatus = status.partnerFirstMessageReviewStatus,
      meFirstMessageReviewStatus = status.meFirstMessageReviewStatus,
      isAvailableDeleteMessage = status.isAvailableDeleteMessage(),
      datingIntention = status.datingIntention,
      hasMeFirstMessageReviewStatus = status.hasMeFirstMessageReviewStatus,
    )
  }

  fun withProfileCoachingAlpha(profileCoachingAlpha: Float): ChatRoom {
    return copy(profileCoachingAlpha = profileCoachingAlpha, forceScroll = false)
  }

  fun withProfileCoachingVisibility(isProfileCoachingVisible: Boolean): ChatRoom {
    return copy(profileCoachingVisibility = isProfileCoachingVisible, forceScroll = false)
  }

  fun withReadMarkTime(type: MessageContent.ReadMarkTime): ChatRoom {
    return copy(readMarkTime = type, forceScroll = false)
  }

  /**
   * Camera and library are shown only when some message passes isNotSentBy for the room id and is
   * also text and approved. The open state is always reset here.
   */
  fun updateTemplateVisibility(): ChatRoom {
    val canShowTemplateByMessage = messages.any { it.isNotSentBy(id.value) && it.isText() && it.isApproved() }
    return copy(
      openVisibility = false,
      cameraVisibility = canShowTemplateByMessage,
      libraryVisibility = canShowTemplateByMessage,
      forceScroll = false,
    )
  }

  fun duplicate(): ChatRoom {
    return copy(canUseTemplateMessage = false, forceScroll = false)
  }

  fun addMessage(message: Message2): ChatRoom {
    // A stored status, even a failure, marks this message as one the local send flow knows about.
    val foundSend = messageSendStatuses[message.clientIssuedCode] != null

    return if (foundSend) {
      // A known message is prepended, so it wins over an older copy with the same sentAtMicros.
      // Its status returns to None and it leaves sendingMessages, so it is not drawn twice.
      copy(
        messages = (listOf(message) + messages)
          .distinctBy { it.sentAtMicros },
        messageSendStatuses = messageSendStatuses + (
          message.clientIssuedCode to SendStatus.None
          ),
        sendingMessages = sendingMessages.filterNot { it.clientIssuedCode == message.clientIssuedCode },
      )
    } else {
      copy(
        messages = (listOf(message) + messages)
          .distinctBy { it.sentAtMicros },
      )
    }
  }

  /**
   * If the same code fails again, distinctBy keeps the earlier message object, but the status is
   * overwritten with the newer error.
   */
  fun markSendFailed(message: Message2, sendErrorStatus: SendStatus): ChatRoom {
    return copy(
      sendingMessages = (sendingMessages + message).distinctBy { it -> it.clientIssuedCode },
      messageSendStatuses = messageSendStatuses + (message.clientIssuedCode to sendErrorStatus),
    )
  }

  /**
   * Drops both the queued copy and its status, so the message disappears from toChatItems unless
   * it is also in messages.
   */
  fun removeSendingMessage(clientIssuedCode: String): ChatRoom {
    return copy(
      sendingMessages = sendingMessages.filterNot { it.clientIssuedCode == ClientIssuedCode(clientIssuedCode) },
      messageSendStatuses = messageSendStatuses - ClientIssuedCode(clientIssuedCode),
    )
  }

  /**
   * This is the exact negation of the test used in findFirstOwnMessage.
   */
  fun hasOwnMessage(): Boolean {
    return messages.any { !it.isNotSentBy(id.value) }
  }

  fun hasMessageFromMe(meId: String): Boolean {
    return messages.any { it.sender.id == meId }
  }

  fun hasMessageFromPartner(partnerId: String): Boolean {
    return messages.any { it.sender.id == partnerId }
  }

  val lacksMeFirstMessageReviewStatus: Boolean
    get() {
      return !hasMeFirstMessageReviewStatus
    }

  fun withOpenVisibility(): ChatRoom {
    return copy(
      openVisibility = true,
      cameraVisibility = false,
      libraryVisibility = false,
      forceScroll = false,
    )
  }

  /**
   * The flag stays true until an update that resets forceScroll, such as withHint or
   * withReadMarkTime.
   */
  fun withForceScroll(): ChatRoom {
    return copy(
      forceScroll = true
    )
  }

  /**
   * 降順
   */
  private class MessageTimeComparator : Comparator<Message2> {
    /**
     * The arguments are swapped so that larger sentAtMicros values sort first.
     */
    override fun compare(o1: Message2, o2: Message2): Int {
      return compareValues(o2.sentAtMicros, o1.sentAtMicros)
    }
  }

  fun toChatItems(
    metSurveyModel: Boolean,
    metSurveyUiModel: MetSurveyUiModel?,
    nickName: String,
  ): ImmutableList<ChatItemContent> {
    // groupBy keeps the order in which each date first appears, so after the descending sort the
    // day groups also run from newest to oldest.
    val allMessages = (messages + sendingMessages)
      .sortedWith(MessageTimeComparator())
      .groupBy { it.sentAtDateTime.toLocalDate() }

    val main = allMessages.mapValues {
      val response = it.value
        .map {
          // A message with no recorded status, such as one loaded by a fetch, is shown as None.
          val sendStatus = messageSendStatuses[it.clientIssuedCode] ?: SendStatus.None
          return@map when {
            it.isVisible() -> {
              when (val body = it.body) {
                is Message.Body.CallOut -> {
                  ChatItemContent.CallOut(body, it.sentAtMicros)
                }
                is Message.Body.MetSurvey -> {
                  // A submitted answer held in the UI model takes precedence over the answer in
                  // the body. Without one, the survey counts as answered exactly when body.answer
                  // is not null.
                  ChatItemContent.MetSurvey(
                    answer = metSurveyUiModel?.answer ?: body.answer,
                    isSubmitted = metSurveyUiModel?.isSubmitted ?: (body.answer != null),
                    nickName = nickName,
                    isVisibleOnlyToMe = body.isVisibleOnlyToMe,
                    sentAtMirco = it.sentAtMicros,
                  )
                }
                is Message.Body.Empty -> null
                is Message.Body.Text,
                is Message.Body.Look,
                is Message.Body.Like,
                is Message.Body.Image,
                is Message.Body.Stamp,
                is Message.Body.Sticker,
                -> {
                  // showReadMarkButton recomputes findFirstOwnMessage for each item and is forced off
                  // whenever metSurveyModel is true.
                  ChatItemContent.MessageContent(
                    message = it,
                    sendStatus = sendStatus,
                    showReadMarkButton = (it == findFirstOwnMessage()) && !metSurveyModel,
                  )
                }
              }
            }
            else -> {
              ChatItemContent.MosaicContent(it)
            }
          }
        }
        .filterNotNull()

      // The date item comes after its messages, so in this newest-first list each day's label
      // follows that day's items.
      response + listOf(ChatItemContent.DateContent(it.key))
    }.values.flatten()
    // Once everything is fetched, exactly one footer is added: the delete item when deletion is
    // available, otherwise EmptyContent. While more pages remain, no footer is added.
    return (main + when {
      isFetchMessagesCompletely && isAvailableDeleteMessage -> listOf(ChatItemContent.AvailableDeleteMessageContent(true))
      else -> emptyList()
    } + when {
      isFetchMessagesCompletely && !isAvailableDeleteMessage -> listOf(ChatItemContent.EmptyContent)
      else -> emptyList()
    }).toImmutableList()
  }

  /**
   * Only a Text message whose sentAtMicros equals the given value is changed. Every other message,
   * of any body type, is returned as it is.
   */
  fun withBotherStatus(sentAtMicros: Long, isBother: Boolean, status: BotherStatus): ChatRoom {
    return copy(
      messages = messages.map { message ->
        when (val body = message.body) {
          is Message.Body.CallOut,
          is Message.Body.Image,
          is Message.Body.Like,
          is Message.Body.Look,
          is Message.Body.Sticker,
          is Message.Body.MetSurvey,
          is Message.Body.Stamp,
          Message.Body.Empty,
          -> message

          is Message.Body.Text -> {
            if (message.sentAtMicros == sentAtMicros) {
              message.copy(
                body = body.copy(
                  bother = Bother(
                    isVisible = isBother,
                    status = status
                  )
                )
              )
            } else {
              message
            }
          }
        }
      }
    )
  }

  companion object {
    /**
     * A fetched page with fewer visible messages than this is taken as the last page.
     */
    const val FETCH_LIMIT = 20

    /**
     * Every field other than the id takes its default, so the room starts with no messages and
     * fetching not yet complete.
     */
    fun create(roomId: String): ChatRoom {
      return ChatRoom(
        id = ChatRoomId(value = roomId)
      )
    }
  }
}
