/*
 * Renders a chat conversation in Jetpack Compose from one ChatMessageScreenUiState and hands every
 * user action back to the caller through lambdas. ChatMessageScreen lays out the scrolling message
 * list above an optional empty-talk notice and template row, then overlays a coaching icon and a
 * loading indicator. ChatMessageContentSection turns each ChatItemContent variant into its own row
 * in a reversed LazyColumn and adds a PagingLauncher item that asks for more history when it is
 * composed. The list scroll state is created once at the top and shared downward, so forced
 * scrolling and paging both act on the same list.
 */
package jp.garrator.android.pairs.message.presentation.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.ClientIssuedCode
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.ui.compose.Loading
import jp.garrator.android.pairs.message.compose.chat.CommonPoints
import unnamed.AvailableDeleteMessage
import unnamed.CallOutMessage
import unnamed.ChatItemContent
import unnamed.ChatMessageScreenUiState
import unnamed.ChatMessageSurvey
import unnamed.CoachingDrawables
import unnamed.DayHeader
import unnamed.EmptyMessage
import unnamed.Message
import unnamed.MessageItem
import unnamed.MosaicMessageContent
import unnamed.SendStatus
import unnamed.TemplateMessage
import unnamed.toMessageItem

/**
 * Holds no state of its own: every value it shows comes from uiState, and every callback is passed
 * straight through. It owns only the list scroll state and the message-count effect below.
 */
@Composable
fun ChatMessageScreen(
    uiState: ChatMessageScreenUiState,
    onCommonPointsClick: () -> Unit,
    onClickRealMindMatchContent: () -> Unit,
    shouldShowRealMindContentButton: Boolean,
    modifier: Modifier = Modifier,
    onPaginate: () -> Unit = {},
    onImageClick: (MessageItem.Content.ImageContent) -> Unit = {},
    onStampClick: (StampPackage.ID) -> Unit = {},
    onCallOutActionClick: (Message.Body.CallOut.Action) -> Unit = {},
    onMosaicClick: () -> Unit = {},
    onReadMarkButtonClick: () -> Unit = {},
    onReportClick: (Long) -> Unit = {},
    onNoReportClick: (Long) -> Unit = {},
    onPartnerIconClick: () -> Unit = {},
    onNoticeClick: () -> Unit = {},
    onLongClick: (Boolean, Long) -> Unit = { _, _ -> },
    onErrorMessageClick: (SendStatus.Error, ClientIssuedCode) -> Unit = { _, _ -> },
    onDisplayMessage: () -> Unit = {},
    onSurveyAnswerClick: () -> Unit = {},
    onToggleMetSurveyItemUpdate: (Long) -> Unit = {},
    onSuggestionDismiss: () -> Unit = {},
    onSuggestionSelect: (String) -> Unit = {},
) {
    // Keeps the effect below calling the newest callback even though that effect restarts only
    // when the message count changes, not when a new lambda arrives.
    val latestOnDisplayMessage by rememberUpdatedState(onDisplayMessage)
    // Remembered here and passed down, so scroll position survives recomposition and the forced
    // scroll in the content section moves this same list.
    val scrollState = rememberLazyListState()
    Surface(modifier = modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            // With weight(1f) the list is measured after the notice, suggestion and spacers, and
            // takes only the height they leave over, so those rows stay pinned at the bottom.
            ChatMessageContentSection(
                uiState = uiState,
                shouldShowRealMindContentButton = shouldShowRealMindContentButton,
                scrollState = scrollState,
                onSurveyAnswerClick = onSurveyAnswerClick,
                onCommonPointsClick = onCommonPointsClick,
                onClickRealMindMatchContent = onClickRealMindMatchContent,
                modifier = Modifier.weight(1f),
                onPaginate = onPaginate,
                onImageClick = onImageClick,
                onStampClick = onStampClick,
                onCallOutActionClick = onCallOutActionClick,
                onMosaicClick = onMosaicClick,
                onReadMarkButtonClick = onReadMarkButtonClick,
                onReportClick = onReportClick,
                onNoReportClick = onNoReportClick,
                onPartnerIconClick = onPartnerIconClick,
                onLongClick = onLongClick,
                onErrorMessageClick = onErrorMessageClick,
                onToggleMetSurveyItemUpdate = onToggleMetSurveyItemUpdate,
            )
            if (uiState.isEmptyViewVisible) {
                EmptyMessage(
                    onNoticeClick,
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                )
                // This 8dp gap appears only with the notice. The spacer after the suggestion is
                // always added, so the notice ends up with 8dp above the suggestion or above the
                // bottom gap.
                Spacer(modifier = Modifier.size(8.dp))
            }
            val suggestion = uiState.templateUiState
            // Copying to a local val lets the null check smart-cast. A template that is present
            // but not to be shown is not shown.
            if (suggestion != null && suggestion.showTemplate) {
                TemplateMessage(
                    suggestion.template,
                    onSuggestionDismiss,
                    onSuggestionSelect,
                    Modifier.padding(horizontal = 16.dp),
                )
            }
            Spacer(modifier = Modifier.size(8.dp))
        }
        // Declared after the Column inside the same Surface, so the coaching icon and then the
        // loading indicator are drawn on top of the chat content.
        if (uiState.isProfileCoachingVisible) {
            ProfileCoaching(
                modifier = Modifier.padding(end = 8.dp),
                iconAlpha = uiState.profileCoachingAlpha,
            )
        }
        if (uiState.isLoading) {
            Loading()
        }
    }
    // Reports each change in the number of displayed messages while no notice is shown
    if (!uiState.isEmptyViewVisible) {
        // Keyed on the count, so replacing a message without changing the count does not call it
        // again. While the notice is shown the effect leaves composition; when the notice hides,
        // it re-enters and fires once.
        LaunchedEffect(uiState.contents.size) {
            latestOnDisplayMessage()
        }
    }
}

/**
 * Maps each entry of uiState.contents to a composable by its ChatItemContent subtype. Sender, read
 * state and partner avatar and gender are worked out here from uiState.partnerId,
 * uiState.partnerInfo and uiState.readMarkLastReadTime.
 */
@Composable
private fun ChatMessageContentSection(
    uiState: ChatMessageScreenUiState,
    shouldShowRealMindContentButton: Boolean,
    scrollState: LazyListState,
    onSurveyAnswerClick: () -> Unit,
    onCommonPointsClick: () -> Unit,
    onClickRealMindMatchContent: () -> Unit,
    modifier: Modifier = Modifier,
    onPaginate: () -> Unit = {},
    onImageClick: (MessageItem.Content.ImageContent) -> Unit = {},
    onStampClick: (StampPackage.ID) -> Unit = {},
    onCallOutActionClick: (Message.Body.CallOut.Action) -> Unit = {},
    onMosaicClick: () -> Unit = {},
    onReadMarkButtonClick: () -> Unit = {},
    onReportClick: (Long) -> Unit = {},
    onNoReportClick: (Long) -> Unit = {},
    onPartnerIconClick: () -> Unit = {},
    onLongClick: (Boolean, Long) -> Unit = { _, _ -> },
    onErrorMessageClick: (SendStatus.Error, ClientIssuedCode) -> Unit = { _, _ -> },
    onToggleMetSurveyItemUpdate: (Long) -> Unit,
) {
    val partnerInfo = uiState.partnerInfo
    val partnerIcon = partnerInfo?.profileImageUri.orEmpty()
    val partnerGender = partnerInfo?.gender ?: Gender.Female
    // With reverseLayout, the entry at index 0 sits at the bottom and later entries stack upward.
    // The paging item added after the messages therefore sits at the very top.
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        state = scrollState,
        contentPadding = PaddingValues(vertical = 16.dp),
        reverseLayout = true,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Bottom),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Stable keys let Compose keep each row's state and the scroll position when entries are
        // inserted. LazyColumn throws if two entries share a key.
        items(items = uiState.contents, key = { content -> content.displayText }) { content ->
            when (content) {
                is ChatItemContent.AvailableDeleteMessageContent -> {
                    if (content.isShowAvailableDeleteMessage) AvailableDeleteMessage()
                }

                is ChatItemContent.CallOut -> {
                    CallOutMessage(
                        content.body,
                        onCallOutActionClick,
                        Modifier.padding(horizontal = 16.dp),
                    )
                }

                is ChatItemContent.DateContent -> {
                    DayHeader(content.date)
                }

                is ChatItemContent.MessageContent -> {
                    val message = content.message
                    val isMine = message.isNotSentBy(uiState.partnerId)
                    // Read only when the partner shows read marks and the message was sent no later
                    // than the partner's last read time. With read marks enabled and a last read
                    // time of 40, my message sent at 38 shows as read and one sent at 42 does not.
                    // With read marks disabled, nothing is read.
                    val isRead = uiState.isReadMarkVisible &&
                        message.sentAtMicros <= uiState.readMarkLastReadTime.value
                    Message(
                        message.toMessageItem(),
                        isMine,
                        isRead,
                        content.showReadMarkButton,
                        partnerGender,
                        partnerIcon,
                        sendStatus = content.sendStatus,
                        onImageClick = onImageClick,
                        onStampClick = onStampClick,
                        onOpenAction = onPartnerIconClick,
                        onCloseAction = onReadMarkButtonClick,
                        onDeleteTimestamp = onReportClick,
                        onAvatarClick = onNoReportClick,
                        onReactionToggle = onLongClick,
                        onErrorAction = onErrorMessageClick,
                    )
                }

                is ChatItemContent.MosaicContent -> {
                    MosaicMessageContent(
                        partnerGender,
                        partnerIcon,
                        content.message.sentAtDateTime,
                        onMosaicClick,
                        Modifier.fillMaxWidth(),
                    )
                }

                is ChatItemContent.MetSurvey -> {
                    ChatMessageSurvey(
                        content.toSurveyState(),
                        onSurveyAnswerClick,
                        onToggleMetSurveyItemUpdate,
                    )
                }

                ChatItemContent.EmptyContent -> {
                    // The oldest end of a fully fetched talk shows what the two have in common,
                    // from uiState.commonPointsUiState rather than from the list entry.
                    CommonPoints(
                        uiState.commonPointsUiState,
                        shouldShowRealMindContentButton,
                        onCommonPointsClick,
                        onClickRealMindMatchContent,
                    )
                }
            }
        }
        // Left out once every message is fetched, so no page request is made then.
        if (!uiState.isFetchMessagesCompletely) {
            item {
                // LazyColumn composes items only near the viewport, so this runs only once the
                // user scrolls close to the oldest loaded message.
                PagingLauncher(onPaginate = onPaginate)
            }
        }
    }
    // Each change in message count while forceScroll is true animates to index 0, the bottom row.
    if (uiState.forceScroll) {
        LaunchedEffect(uiState.contents.size) {
            scrollState.animateScrollToItem(0)
        }
    }
}

/**
 * Lays out an empty full-width box whose only job is the effect inside it. LaunchedEffect(true)
 * fires once for each time the item enters composition. It fires again only after the list
 * disposes the item and composes it anew, not when a load leaves it in view.
 */
@Composable
private fun PagingLauncher(
    onPaginate: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier.fillMaxWidth()) {
        // Requests the next page as soon as this item enters the composition
        LaunchedEffect(true) {
            onPaginate()
        }
    }
}

/**
 * Fills the parent and centres a 64dp icon vertically against the end edge. iconAlpha fades the
 * icon, and the null contentDescription keeps accessibility services from announcing it.
 */
@Composable
private fun ProfileCoaching(
    modifier: Modifier = Modifier,
    iconAlpha: Float = 1f,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.CenterEnd,
    ) {
        Image(
            imageVector = ImageVector.vectorResource(id = CoachingDrawables.profileCoachingIcon),
            contentDescription = null,
            modifier = Modifier
                .size(64.dp)
                .alpha(iconAlpha),
        )
    }
}
