/*
 * Builds the Compose pieces of a chat message list. The centre is Message, which lays out one
 * message row and mirrors it on isMine: the partner's avatar goes at the start, and read and time
 * info sits beside the bubble. It picks the bubble by content type, adds an error icon and tap
 * handling when sendStatus is an error, and can show a Bother prompt and a read-mark button below
 * the row. The other functions are small parts that Message or the list draws, such as the day
 * header, template chip, empty-state prompt and mosaic row. No state is held here: all data
 * arrives as parameters, and every user action goes back out through a callback.
 */
package unnamed

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import java.time.LocalDate
import java.time.LocalDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.ClientIssuedCode
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.resource.TextResource
import unnamed.MessageItem.Content.BotherContent
import unnamed.MessageItem.Content.EmptyContent
import unnamed.MessageItem.Content.ImageContent
import unnamed.MessageItem.Content.LinkContent
import unnamed.MessageItem.Content.NoticeContent
import unnamed.MessageItem.Content.StampContent
import unnamed.MessageItem.Content.StickerContent
import unnamed.MessageItem.Content.TextContent
import unnamed.MessageItem.Content.UnknownContent

/**
 * Shows a one-line template chip that applies the template when tapped, with an edit button beside
 * it.
 */
@Composable
fun TemplateMessage(
    template: TextResource,
    onEditTemplateMessageClick: () -> Unit,
    onApplyTemplateMessageClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    cornerSize: Shape = RoundedCornerShape(12.dp)
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Resolving the resource once means the string that is shown and the string passed to
        // onApplyTemplateMessageClick are always identical.
        val text = template.asString()

        Surface(
            modifier = Modifier
                .weight(1f, fill = false)
                .shadow(2.dp, cornerSize)
                .clip(cornerSize)
                .clickable(role = Role.Button) {
                    onApplyTemplateMessageClick(text)
                },
            shape = cornerSize,
            color = Color.White,
            elevation = 2.dp
        ) {
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                color = AppTheme.colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.subtitle
            )
        }

        Spacer(Modifier.size(4.dp))

        IconButton(
            onClick = onEditTemplateMessageClick,
            modifier = Modifier.size(44.dp)
        ) {
            Icon(painter = painterResource(R.drawable.ic_edit), contentDescription = null)
        }
    }
}

/**
 * Draws a centred caption across the full width, with 8 dp padding on every side.
 */
@Composable
fun AvailableDeleteMessage(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.available_delete_message),
        color = Colors.deletedText(),
        modifier = modifier.fillMaxWidth().padding(8.dp),
        style = AppTheme.typography.caption,
        textAlign = TextAlign.Center
    )
}

/** Draws a translucent layer over the content. */
fun Modifier.drawDimOverlay(): Modifier = drawWithContent {
    // The content is drawn first so that the rectangle lands on top of it. The white fill at 0.3
    // alpha lightens what lies underneath.
    drawContent()
    drawRect(
        color = Color.White.copy(alpha = 0.3f)
    )
}

@Composable
private fun Avatar(
    uri: Uri,
    gender: Gender,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // This when is an expression, so it must cover every Gender value. A new value would not
    // compile until it gets a placeholder.
    val res = when (gender) {
        Gender.Female -> R.drawable.placeholder_avatar_female
        Gender.Male -> R.drawable.placeholder_avatar_male
    }

    // Loads the image from the uri and shows the gender placeholder until it arrives. The image is
    // cropped to a 32 dp circle, and clip comes before clickable so the ripple stays circular.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(uri)
            .crossfade(true)
            .build(),
        contentDescription = null,
        modifier = modifier.size(32.dp)
            .clip(CircleShape)
            .clickable(role = Role.Button) { onClick() },
        placeholder = painterResource(res),
        contentScale = ContentScale.Crop
    )
}

@Composable
private fun BotherMessage(
    modifier: Modifier = Modifier,
    onEditAction: () -> Unit = {},
    onDismissAction: () -> Unit = {}
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.bother_message),
            modifier = Modifier.weight(1f, fill = false).widthIn(max = 235.dp),
            color = Colors.deletedText(),
            style = AppTheme.typography.body
        )

        Spacer(Modifier.size(8.dp))

        PrimaryButton(
            onClick = onEditAction,
            size = AppButtonDefaults.sizeSmall
        ) {
            Text(text = stringResource(R.string.bother_message_action))
        }

        Spacer(Modifier.size(20.dp))

        IconButton(
            onClick = onDismissAction,
            modifier = Modifier.size(16.dp)
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null
            )
        }
    }
}

@Composable
fun DayHeader(
    time: LocalDate,
    modifier: Modifier = Modifier
) {
    Text(
        text = LocalizedDateFormatter.formatSkeleton(time, currentLocale(), "MMddE"),
        modifier = modifier.padding(vertical = 4.dp),
        color = Colors.deletedText(),
        style = AppTheme.typography.caption
    )
}

@Composable
fun EmptyMessage(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The prompt and the action text are appended in order as two spans, the second in the accent
    // colour. Only the colour differs, because the click below covers the whole text and not just
    // the accent span.
    val text = buildAnnotatedString {
        withStyle(SpanStyle(color = Colors.deletedText())) {
            append(stringResource(R.string.empty_message))
        }
        withStyle(SpanStyle(color = Colors.accent())) {
            append(stringResource(R.string.empty_message_action))
        }
    }

    Text(
        text = text,
        modifier = modifier.clickable(role = Role.Button) { onClick() },
        style = AppTheme.typography.body
    )
}

@Composable
fun ErrorMessageIcon(
    error: SendStatus.Error,
    modifier: Modifier = Modifier
) {
    // Each error subtype maps to its own icon and tint. The when expression must cover both
    // subtypes.
    val icon = when (error) {
        is SendStatus.Error.Failure -> IconResource(R.drawable.ic_send_failure, Colors.red())
        is SendStatus.Error.Warning -> IconResource(R.drawable.ic_send_warning, Colors.amber())
    }

    Icon(
        painter = painterResource(icon.icon),
        contentDescription = null,
        modifier = modifier.size(24.dp),
        tint = icon.tintColor
    )
}

/**
 * Renders one message row, then the optional Bother prompt and read-mark button beneath it. The
 * caller supplies message data, read state and send status, and receives every tap through a
 * callback keyed by the message id, clientIssuedCode or StampPackage.ID.
 */
@Composable
fun Message(
    message: MessageItem,
    isMine: Boolean,
    isRead: Boolean,
    isVisibleTime: Boolean,
    partnerGender: Gender,
    partnerIcon: String,
    modifier: Modifier = Modifier,
    sendStatus: SendStatus = SendStatus.None,
    onImageClick: (ImageContent) -> Unit = {},
    onStampClick: (StampPackage.ID) -> Unit = {},
    onOpenAction: () -> Unit = {},
    onCloseAction: () -> Unit = {},
    onDeleteTimestamp: (Long) -> Unit = {},
    onAvatarClick: (Long) -> Unit = {},
    onReactionToggle: (Boolean, Long) -> Unit = { _, _ -> },
    onErrorAction: (SendStatus.Error, ClientIssuedCode) -> Unit = { _, _ -> }
) {
    val horizontalAlignment = if (isMine) Alignment.End else Alignment.Start

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 16.dp)
    ) {
        // The inner row hugs its content and is aligned to the end for own messages or the start
        // for the partner's. It becomes clickable only while sendStatus is an error, without
        // ripple or indication. A tap passes the error and the message's clientIssuedCode to
        // onErrorAction.
        Row(
            modifier = Modifier
                .align(horizontalAlignment)
                .then(
                    when (sendStatus) {
                        is SendStatus.Error -> Modifier.clickable(
                            interactionSource = null,
                            indication = null,
                            role = Role.Button
                        ) {
                            onErrorAction(sendStatus, message.clientIssuedCode)
                        }
                        SendStatus.Sending, SendStatus.None -> Modifier
                    }
                )
        ) {
            if (isMine) {
                // Own messages show the read mark and time only once sent (None). While a message
                // is sending or has failed, nothing is drawn before the bubble, and an error shows
                // its icon after the bubble instead.
                when (sendStatus) {
                    is SendStatus.Error.Failure, is SendStatus.Error.Warning, SendStatus.Sending -> Unit
                    SendStatus.None -> {
                        ReadMarkAndSendTime(
                            isRead = isRead,
                            time = message.sentAtDateTime,
                            modifier = Modifier.align(Alignment.Bottom).padding(bottom = 4.dp)
                        )
                        Spacer(Modifier.size(8.dp))
                    }
                }
            } else {
                // Partner messages start with the avatar aligned to the row's bottom. Tapping it
                // calls onOpenAction.
                val uri = Uri.parse(partnerIcon)

                Avatar(
                    uri = uri,
                    gender = partnerGender,
                    modifier = Modifier.align(Alignment.Bottom).padding(bottom = 2.dp),
                    onClick = onOpenAction
                )
                Spacer(Modifier.size(8.dp))
            }

            // True while the message is still being sent or failed to send.
            val isUnsent = when (sendStatus) {
                is SendStatus.Error, SendStatus.Sending -> true
                SendStatus.None -> false
            }

            // The id is captured once so the reaction lambdas below all report the same message.
            // Each passes the toggle flag together with this id.
            val messageId = message.id
            // NoticeContent, EmptyContent and UnknownContent draw no bubble, but the row still
            // gets its time and avatar parts. Text, link and Bother content all render as
            // TextMessage. Stickers reuse StampMessage but get no click handler, while stamps
            // report their package.
            when (val content = message.content) {
                is NoticeContent -> Unit
                is EmptyContent -> Unit
                is ImageContent -> ImageMessage(
                    Uri.parse(content.url),
                    isUnsent,
                    onClick = { onImageClick(content) }
                )
                is TextContent -> TextMessage(
                    content.text,
                    isMine,
                    isUnsent,
                    onToggle = { onReactionToggle(it, messageId) }
                )
                is LinkContent -> TextMessage(
                    content.text,
                    isMine,
                    isUnsent,
                    onToggle = { onReactionToggle(it, messageId) }
                )
                is StampContent -> StampMessage(
                    Uri.parse(content.url),
                    isUnsent,
                    onClick = { onStampClick(StampPackage.ID(content.packageId)) }
                )
                is StickerContent -> StampMessage(Uri.parse(content.url), isUnsent)
                is BotherContent -> TextMessage(
                    content.text,
                    isMine,
                    isUnsent,
                    onToggle = { onReactionToggle(it, messageId) }
                )
                UnknownContent -> Unit
            }

            // An error places a 4 dp gap and the status icon after the bubble, centred vertically.
            // Sending and sent messages add nothing here.
            when (sendStatus) {
                is SendStatus.Error -> {
                    Spacer(Modifier.size(4.dp))
                    ErrorMessageIcon(
                        error = sendStatus,
                        modifier = Modifier.align(Alignment.CenterVertically)
                    )
                }
                SendStatus.Sending, SendStatus.None -> Unit
            }

            // Partner messages put the time after the bubble. Own messages put it before the
            // bubble through ReadMarkAndSendTime, so the time always sits on the side facing the
            // centre of the screen.
            if (!isMine) {
                Spacer(Modifier.size(4.dp))
                SendTimeText(
                    time = message.sentAtDateTime,
                    modifier = Modifier.align(Alignment.Bottom).padding(bottom = 4.dp)
                )
            }
        }

        // Only partner messages with BotherContent show the prompt, which animates in and out with
        // botherState.isVisible. The 40 dp start padding equals the 32 dp avatar plus the 8 dp
        // spacer, which lines the prompt up with the bubble above it.
        if (!isMine) {
            when (val content = message.content) {
                is NoticeContent, is EmptyContent, is ImageContent, is TextContent, is LinkContent,
                is StampContent, is StickerContent, UnknownContent -> Unit
                is BotherContent -> AnimatedVisibility(visible = content.botherState.isVisible) {
                    BotherMessage(
                        modifier = Modifier.padding(start = 40.dp),
                        onEditAction = { onDeleteTimestamp(message.id) },
                        onDismissAction = { onAvatarClick(message.id) }
                    )
                }
            }
        }

        // When isVisibleTime is true, a read-mark button is added under the row at the end edge.
        // Tapping it calls onCloseAction.
        if (isVisibleTime) {
            ReadMarkButton(
                modifier = Modifier.align(Alignment.End),
                onClick = onCloseAction
            )
        }
    }
}

/**
 * Draws a partner-style row around MosaicMessage: the avatar, the mosaic bubble and the send time.
 * It has no send status or reactions, and the avatar keeps its default no-op click.
 */
@Composable
fun MosaicMessageContent(
    gender: Gender,
    profileImageUrl: String,
    time: LocalDateTime,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(start = 8.dp)
    ) {
        Avatar(
            uri = Uri.parse(profileImageUrl),
            gender = gender,
            modifier = Modifier.align(Alignment.Bottom).padding(bottom = 2.dp)
        )

        Spacer(Modifier.size(8.dp))

        MosaicMessage(onClick)

        Spacer(Modifier.size(4.dp))

        SendTimeText(
            time = time,
            modifier = Modifier.align(Alignment.Bottom).padding(bottom = 4.dp)
        )
    }
}

/**
 * Stacks the optional read label over the send time, aligned to the end. The trailing 4 dp spacer,
 * together with the caller's 4 dp bottom padding, lifts the time off the row's bottom edge.
 */
@Composable
private fun ReadMarkAndSendTime(
    isRead: Boolean,
    time: LocalDateTime,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.End
    ) {
        // The read label and its 4 dp gap appear only when isRead is true. Otherwise the time
        // alone is shown.
        if (isRead) {
            ReadMarkText()
            Spacer(Modifier.size(4.dp))
        }

        SendTimeText(time)

        Spacer(Modifier.size(4.dp))
    }
}

@Composable
private fun ReadMarkButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // Clip comes before clickable so the ripple is rounded. Padding comes after clickable, so the
    // 8 dp padding around the icons and label also responds to taps.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .clickable { onClick() }
            .padding(8.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The 18 dp icon is centred in a 26 dp filled circle, leaving a 4 dp ring of the
            // read-mark colour on each side.
            Box(
                modifier = Modifier
                    .size(26.dp)
                    .background(Colors.readMark(), CircleShape)
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_read_mark_circle),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp).align(Alignment.Center),
                    tint = Colors.white()
                )
            }

            Spacer(Modifier.size(2.dp))

            Icon(
                painter = painterResource(R.drawable.ic_read_mark_small),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = Colors.readMark()
            )
        }

        Text(
            text = stringResource(R.string.read_mark_button),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.caption
        )
    }
}

@Composable
private fun ReadMarkText(
    modifier: Modifier = Modifier
) {
    Text(
        text = stringResource(R.string.read_mark),
        modifier = modifier,
        color = Colors.deletedText(),
        style = AppTheme.typography.caption
    )
}

@Composable
private fun SendTimeText(
    time: LocalDateTime,
    modifier: Modifier = Modifier
) {
    // Formats only the hour and minute fields for the current locale. The date is left to
    // DayHeader.
    Text(
        text = LocalizedDateFormatter.formatSkeleton(time, currentLocale(), "HHmm"),
        modifier = modifier,
        color = Colors.deletedText(),
        style = AppTheme.typography.caption
    )
}
