/*
 * Immutable state for the chat message screen: loading and empty flags, chat items, the partner
 * (id, profile and whether their read marks show), the partner's read mark, coaching overlay
 * visibility and alpha, whether all messages were fetched, forced scrolling, the common points and
 * optional template state. The defaults describe a screen still loading with nothing shown.
 */
package unnamed

/**
 * Being a data class, it is updated by building changed copies with copy(), and equality compares
 * every field.
 */
data class ChatMessageScreenUiState(
    val isLoading: Boolean = true,

    val contents: ImmutableList<ChatItemContent> = emptyList<ChatItemContent>().toImmutableList(),

    val partnerId: String = "",

    val partnerInfo: PartnerInfo? = null,

    val isReadMarkVisible: Boolean = false,

    val isEmptyViewVisible: Boolean = false,

    /**
     * 相手のメッセージを最後まで読んだ時間
     */
    val readMarkLastReadTime: MessageContent.ReadMarkTime = MessageContent.ReadMarkTime(),

    val isProfileCoachingVisible: Boolean = false,
    val profileCoachingAlpha: Float = 0.0f,

    /**
     * トークのデータを最後まで取れたか
     */
    val isFetchMessagesCompletely: Boolean = false,

    /**
     * 強制的に一番下にスクロールする状態かどうか
     */
    val forceScroll: Boolean = false,

    val commonPointsUiState: CommonPointsUiState = CommonPointsUiState(),

    val templateUiState: TemplateUiState? = null
)
