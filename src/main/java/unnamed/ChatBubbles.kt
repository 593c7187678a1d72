/*
 * The chat list's bubbles, written from their callers in ChatMessage.kt and ChatMessageScreen: a
 * text bubble (a long press reports whether the message is the user's own), an image, a stamp or
 * sticker, the partner's blurred (mosaic) photo that opens the paid plans, and a call-out card with
 * its action buttons. A message still sending or failed is drawn dimmed. toMessageItem turns a
 * stored Message into the row model that Message draws; its id is the send time in microseconds,
 * the key that the chat's bother and violation calls use.
 */
package unnamed

import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

private val BubbleShape = RoundedCornerShape(16.dp)

private fun Modifier.unsent(isUnsent: Boolean): Modifier = alpha(if (isUnsent) 0.5f else 1f)

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TextMessage(
    text: String,
    isMine: Boolean,
    isUnsent: Boolean,
    modifier: Modifier = Modifier,
    onToggle: (Boolean) -> Unit = {},
) {
    Text(
        text = text,
        modifier = modifier
            .widthIn(max = 240.dp)
            .unsent(isUnsent)
            .clip(BubbleShape)
            .background(if (isMine) Colors.accent() else ColorPalette.gray100)
            .combinedClickable(onClick = {}, onLongClick = { onToggle(isMine) })
            .padding(horizontal = 12.dp, vertical = 8.dp),
        color = if (isMine) Color.White else ColorPalette.jet,
        style = AppTheme.typography.body,
    )
}

@Composable
fun ImageMessage(
    uri: Uri,
    isUnsent: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    AsyncImage(
        model = uri,
        contentDescription = null,
        modifier = modifier
            .size(160.dp)
            .unsent(isUnsent)
            .clip(BubbleShape)
            .clickable { onClick() },
        contentScale = ContentScale.Crop,
    )
}

@Composable
fun StampMessage(
    uri: Uri,
    isUnsent: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    AsyncImage(
        model = uri,
        contentDescription = null,
        modifier = modifier
            .size(120.dp)
            .unsent(isUnsent)
            .clickable { onClick() },
        contentScale = ContentScale.Fit,
    )
}

/** A blurred placeholder bubble for a message the user may not see yet; a tap asks to unlock it. */
@Composable
fun MosaicMessage(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(width = 200.dp, height = 48.dp)
            .clip(BubbleShape)
            .background(ColorPalette.gray300)
            .blur(8.dp)
            .clickable { onClick() },
    )
}

@Composable
fun CallOutMessage(
    callOut: Message.Body.CallOut,
    onActionClick: (Message.Body.CallOut.Action) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(1.dp, ColorPalette.pistachio, BubbleShape)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(text = callOut.title, color = ColorPalette.jet, style = AppTheme.typography.subtitle)
        callOut.headline?.let { Text(text = it, color = ColorPalette.gray500, style = AppTheme.typography.body) }
        callOut.actions.orEmpty().forEach { action ->
            PrimaryButton(onClick = { onActionClick(action) }, modifier = Modifier.fillMaxWidth()) {
                Text(text = action.title)
            }
        }
    }
}

/** The row model of a stored message: text (or the bother prompt's text), image, stamp or sticker. */
fun Message.toMessageItem(): MessageItem = MessageItem(
    id = sentAtMicros,
    clientIssuedCode = clientIssuedCode,
    sentAtDateTime = sentAtDateTime,
    content = when (val body = body) {
        is Message.Body.Text ->
            if (body.bother.isVisible) MessageItem.Content.BotherContent(body.value, MessageItem.BotherState(true))
            else MessageItem.Content.TextContent(body.value)
        is Message.Body.Like -> MessageItem.Content.TextContent(body.text)
        is Message.Body.Look -> MessageItem.Content.TextContent(body.text)
        is Message.Body.Image -> MessageItem.Content.ImageContent(body.url)
        is Message.Body.Stamp -> MessageItem.Content.StampContent(body.url, body.packageId)
        is Message.Body.Sticker -> MessageItem.Content.StickerContent(body.url)
        Message.Body.Empty -> MessageItem.Content.EmptyContent
        is Message.Body.CallOut, is Message.Body.MetSurvey -> MessageItem.Content.UnknownContent
    },
)
