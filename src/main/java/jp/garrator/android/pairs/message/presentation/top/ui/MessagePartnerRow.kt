/*
 * Renders one entry of the message list and turns taps and long presses on it into caller
 * callbacks. MessagePartner builds the row. A handler from rememberPointerInputHandler reports
 * gestures to a shared MutableInteractionSource, which the indication modifier reads to draw press
 * feedback. PartnerProfile draws the avatar, and MessageContent stacks PartnerLabel and the
 * optional date above PartnerContent. The drawing composables branch on whether the model is a
 * MessageAdviser or a MessagePartner, and a null dateTime, attention, message or online color
 * drops its element.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.value.LastLoginState
import jp.garrator.android.pairs.core.resource.TextResource
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.AppTheme
import unnamed.ColorPalette
import unnamed.ProfileImage
import unnamed.ProfileImagePair
import unnamed.ResizedImageUrl
import unnamed.SizeSpec
import unnamed.asString
import unnamed.getLastLoginSince

/**
 * A tap calls onMessagePartnerClick and a long press calls onOpenDialog, each with the model
 * passed in. The default coroutineScope comes from rememberCoroutineScope, so gesture coroutines
 * launched in it are cancelled when this row leaves the composition.
 */
@Composable
fun MessagePartner(
    messagePartner: MessageUiModel,
    onOpenDialog: (MessageUiModel) -> Unit,
    onMessagePartnerClick: (MessageUiModel) -> Unit,
    modifier: Modifier = Modifier,
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
) {
    // Remembered so one instance survives recomposition. The gesture handler emits into it and the
    // indication reads from it, so both must share this instance for the press feedback to show.
    val interactionSource = remember { MutableInteractionSource() }
    val pointerInputHandler = rememberPointerInputHandler(
        coroutineScope = coroutineScope,
        interactionSource = interactionSource,
        onClick = { onMessagePartnerClick(messagePartner) },
        onLongPress = { onOpenDialog(messagePartner) },
    )
    Box(modifier = modifier.fillMaxWidth()) {
        // The indication and the pointer input sit on the same box, so the feedback covers exactly
        // the area that takes gestures. The key Unit keeps the detector running across
        // recompositions instead of restarting it.
        Box(
            modifier = Modifier
                .indication(interactionSource, LocalIndication.current)
                .pointerInput(Unit, pointerInputHandler)
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.CenterStart)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
            ) {
                PartnerProfile(messagePartner, modifier = Modifier.padding(start = 6.dp))
                MessageContent(
                    messagePartner = messagePartner,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 24.dp)
                )
            }
        }
    }
}

/**
 * Returns the block handed to pointerInput. The block is remembered once, so it never captures
 * newer onClick or onLongPress lambdas directly. It reads them through rememberUpdatedState, which
 * holds the latest ones, such as callbacks bound to a new messagePartner after recomposition.
 */
@Composable
private fun rememberPointerInputHandler(
    coroutineScope: CoroutineScope,
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
    onLongPress: () -> Unit,
): suspend PointerInputScope.() -> Unit {
    // Keeps the Job of the last tap across gestures so onTap can tell whether that tap is still
    // running.
    val onTapJob = remember { JobHolder(null) }
    val currentOnClick by rememberUpdatedState(onClick)
    val currentOnLongPress by rememberUpdatedState(onLongPress)
    return remember {
        {
            // Single taps and double taps both come here, so a double tap gives one click. The
            // press is emitted before the click and released after it, giving the indication a
            // full press cycle around the callback.
            fun onTap(offset: Offset) {
                // 前回のタップ処理が実行中なら無視する
                if (onTapJob.job?.isActive == true) return
                onTapJob.job = coroutineScope.launch {
                    val press = PressInteraction.Press(offset)
                    interactionSource.emit(press)
                    currentOnClick()
                    interactionSource.emit(PressInteraction.Release(press))
                }
            }
            // onPress is empty because press feedback is emitted by hand in the launched
            // coroutines, not when the finger first goes down.
            detectTapGestures(
                onDoubleTap = ::onTap,
                onLongPress = { offset ->
                    coroutineScope.launch {
                        val press = PressInteraction.Press(offset)
                        interactionSource.emit(press)
                        currentOnLongPress()
                        interactionSource.emit(PressInteraction.Release(press))
                    }
                },
                onPress = { },
                onTap = ::onTap,
            )
        }
    }
}

@Composable
private fun MessageContent(
    messagePartner: MessageUiModel,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 4.dp)
        ) {
            // weight(1f) gives the label the width left after the spacer and the date. The date
            // keeps its natural width, and a long label is ellipsized instead of pushing the date
            // out. When dateTime is null, the spacer stays, so the label still ends 4.dp short.
            PartnerLabel(messagePartner, modifier = Modifier.fillMaxWidth().weight(1f))
            Spacer(modifier = Modifier.width(4.dp))
            messagePartner.dateTime?.let { PartnerPostDateTime(it) }
        }
        PartnerContent(messagePartner, modifier = Modifier.fillMaxWidth())
    }
}

@Composable
private fun PartnerProfile(
    message: MessageUiModel,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.wrapContentSize()
    ) {
        when (message) {
            is MessageAdviser -> {
                // Size 88.dp followed by padding 16.dp leaves a 56.dp image. The clip comes after
                // the padding, so that inner 56.dp area is what becomes the circle.
                ProfileImage(
                    ResizedImageUrl(message.imageUri, SizeSpec.Small()),
                    Modifier
                        .size(88.dp)
                        .padding(16.dp)
                        .clip(CircleShape)
                )
            }

            is MessagePartner -> {
                // The fallback drawable follows gender, and the when covers only Male and Female.
                val placeHolder = when (message.gender) {
                    Gender.Male -> R.drawable.gender_man
                    Gender.Female -> R.drawable.gender_woman
                }
                ProfileImage(
                    ProfileImagePair(ResizedImageUrl(message.imageUri, SizeSpec.Small()), placeHolder),
                    Modifier
                        .size(88.dp)
                        .padding(16.dp)
                        .clip(CircleShape)
                )
                // No badge is drawn when getLastLoginSince returns null. The badge aligns to the
                // bottom end of the 88.dp box, and the 18.dp and 16.dp insets place it on the
                // lower right edge of the 56.dp image.
                message.lastLoginState.getLastLoginSince()?.let { color ->
                    PartnerOnlineStatusBadge(
                        color = color,
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = 18.dp, bottom = 16.dp)
                            .size(14.dp)
                    )
                }
            }
        }
    }
}

@Composable
private fun PartnerOnlineStatusBadge(
    color: Color,
    modifier: Modifier = Modifier
) {
    Canvas(modifier) {
        // This circle uses the default radius, half the smaller side. The colored circle above it
        // uses 3/8 of that side, so a white ring outlines the dot. At 14.dp the white disc has a
        // 7.dp radius and the colored one 5.25.dp, which leaves a 1.75.dp ring.
        drawCircle(color = Color.White, center = Offset(size.width / 2f, size.height / 2f))
        drawCircle(color = color, radius = size.minDimension * 3 / 8f, center = Offset(size.width / 2f, size.height / 2f))
    }
}

/**
 * NonRestartableComposable gives it no restart scope of its own, so it recomposes only together
 * with its caller.
 */
@Composable
@NonRestartableComposable
private fun PartnerPostDateTime(text: String, modifier: Modifier = Modifier) {
    Text(
        modifier = modifier,
        text = text,
        color = AppTheme.colors.secondaryText,
        style = AppTheme.typography.caption,
    )
}

@Composable
private fun PartnerLabel(
    message: MessageUiModel,
    modifier: Modifier = Modifier
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        // Texts below that set no color or style take the hint color and subtitle2 from here.
        CompositionLocalProvider(
            LocalContentColor provides AppTheme.colors.text,
            LocalTextStyle provides AppTheme.typography.subtitle2
        ) {
            when (message) {
                is MessageAdviser -> {
                    // This branch has no baseline alignment, so the name and the 20.dp badge image
                    // are centered vertically by the Row.
                    Text(
                        text = message.name,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Image(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_adviser_badge),
                        contentDescription = null,
                        modifier = Modifier.height(20.dp).wrapContentWidth()
                    )
                }

                is MessagePartner -> {
                    // alignByBaseline on the name, age and residence texts puts them on one
                    // baseline, in place of the Row's vertical centering.
                    Text(
                        text = message.name,
                        modifier = Modifier.alignByBaseline(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = stringResource(R.string.partner_age, message.age),
                        modifier = Modifier.alignByBaseline(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = message.residenceState,
                        modifier = Modifier.alignByBaseline(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

@Composable
private fun PartnerContent(
    message: MessageUiModel,
    modifier: Modifier = Modifier
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        // When the appeal label is present, it comes first in red, followed by a 4.dp gap and
        // then the message preview.
        message.appealLabel?.let { attention ->
            Text(
                text = attention.asString(),
                color = ColorPalette.red,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.body1
            )
            Spacer(modifier = Modifier.width(4.dp))
        }
        when (message) {
            is MessageAdviser -> {
                message.message?.let {
                    // Unread previews use body1 and read ones body2.
                    val messageSize =
                        if (message.unreadStatus) AppTheme.typography.body1 else AppTheme.typography.body2
                    Text(
                        text = it.asString(),
                        color = AppTheme.colors.text,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = messageSize
                    )
                }
            }

            is MessagePartner -> {
                message.message?.let {
                    val messageSize =
                        if (message.unreadStatus) AppTheme.typography.body1 else AppTheme.typography.body2
                    Text(
                        text = it.asString(),
                        color = if (message.isBanned) ColorPalette.red
                        else AppTheme.colors.text,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = messageSize
                    )
                }
            }
        }
    }
}
