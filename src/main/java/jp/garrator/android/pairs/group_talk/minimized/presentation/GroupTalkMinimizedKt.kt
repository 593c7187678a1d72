/*
 * Draws a floating, draggable miniature of a group talk room: a rotating member photo with a
 * status-dependent caption, above a coloured status footer. GroupTalkMinimize fills its parent,
 * measures it and derives the largest top-left offset the card may take. GroupTalkMinimizedContent
 * owns the card's current offset, clamps every drag to that range and reports the card's measured
 * size back up. Card size and offset bound pass between the two as shared State objects, so each
 * side reads the other's latest value. The other composables and the two status mappers only
 * render the card's body from a GroupTalkMinimizedState.RoomState.
 */
@file:JvmName("GroupTalkMinimizedKt")

package jp.garrator.android.pairs.group_talk.minimized.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.input.pointer.pointerInput
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import jp.garrator.android.pairs.group_talk.minimized.value.GroupTalkMinimizedState
import kotlinx.coroutines.delay
import unnamed.AppTheme
import unnamed.AppTypography
import unnamed.BASE_01
import unnamed.BASE_03
import unnamed.ESSENTIAL_RED
import unnamed.EXTEND_INFO
import unnamed.IconResources
import unnamed.StringResources
import unnamed.TimeFormatter

/**
 * Colours the whole strip by the room status. Only while the room is Ongoing does a filled circle
 * icon and a 4 dp gap come before the status label; every other status shows just the label.
 */
@Composable
fun GroupTalkMinimizedFooter(
    state: GroupTalkMinimizedState.RoomState,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(color = statusColor(state.status))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (state.status == GroupTalkMinimizedState.RoomStatusType.Ongoing) {
                Image(
                    painter = painterResource(id = IconResources.CIRCLE_FILLED),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    colorFilter = ColorFilter.tint(AppTheme.colors.primaryVariant)
                )
                Spacer(modifier = Modifier.size(4.dp))
            }
            Text(
                text = stringResource(id = statusTextRes(state.status)),
                style = AppTypography.NOTO_SANS_JP.Vertical_4,
            )
        }
    }
}

/**
 * Shows a 152 dp tall photo area with a dark gradient and a status-specific caption anchored to
 * the bottom. The picture is the owner's image when there are no remote members; otherwise it
 * cycles through the remote members' images. Every image request uses its placeholder for both
 * loading and error, so a failed load still shows something.
 */
@Composable
fun GroupTalkMinimizedImage(
    state: GroupTalkMinimizedState.RoomState,
    modifier: Modifier = Modifier
) {
    // Index into remotePainters of the image on screen; it survives recomposition, so the rotation
    // continues where it left off.
    val remoteIndex = remember { mutableIntStateOf(0) }
    val ownerPainter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(LocalContext.current)
            .data(state.meImage.uri)
            .placeholder(state.meImage.iconRes())
            .error(state.meImage.iconRes())
            .crossfade(true)
            .build(),
        contentScale = ContentScale.Crop
    )
    // One painter per remote member, built in list order so that remoteIndex maps directly onto
    // remoteImages.
    val remotePainters = state.remoteImages.map {
        rememberAsyncImagePainter(
            model = ImageRequest.Builder(LocalContext.current)
                .data(it.uri)
                .placeholder(it.iconRes())
                .error(it.iconRes())
                .crossfade(true)
                .build(),
            contentScale = ContentScale.Crop
        )
    }
    // Holds the painter currently drawn; it starts as the owner's painter, so the owner image
    // shows until the rotation loop first runs.
    val painterState = remember { mutableStateOf(ownerPainter) }

    if (state.remoteImages.isNotEmpty()) {
        // Cycles through the remote member images every 3 seconds
        LaunchedEffect(state.remoteImages.size) {
            while (true) {
                // Advances the index and wraps to 0 past the last entry. The index starts at 0 and
                // is advanced before the first assignment, so with three images the sequence is 1,
                // 2, 0, 1, and so on. With a single image it stays at 0.
                if (state.remoteImages.size > remoteIndex.value + 1) {
                    remoteIndex.intValue++
                } else {
                    remoteIndex.intValue = 0
                }

                // Each image then stays for 3000 ms. The loop ends only when the effect is
                // cancelled, that is, when the list size changes or this composable leaves the
                // composition.
                painterState.value = remotePainters[remoteIndex.value]
                delay(3000)
            }
        }
    } else {
        // With no remote members the owner painter is reassigned on every composition, so a list
        // that becomes empty falls back to the owner image.
        painterState.value = ownerPainter
    }

    Box(
        modifier = modifier.height(152.dp)
    ) {
        Image(
            painter = painterState.value,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Drawn after the photo and before the captions, so the darkening sits between them.
        Gradation()
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 8.dp)
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Waiting rooms show the scheduled start and Terminated rooms show the finished label.
            // Pending rooms always show the remaining time, with the people-count row placed above
            // it only for TimeAndPeopleNumber.
            when (state) {
                is GroupTalkMinimizedState.RoomState.Waiting -> {
                    GroupTalkMinimizedScheduledDescription(state)
                }
                is GroupTalkMinimizedState.RoomState.Pending -> {
                    when(state) {
                        is GroupTalkMinimizedState.RoomState.Pending.TimeOnly -> {

                        }
                        is GroupTalkMinimizedState.RoomState.Pending.TimeAndPeopleNumber -> {
                            GroupTalkMinimizedPeopleNumber(state)
                        }
                    }
                    GroupTalkMinimizedLeftTimeDescription(state)
                }
                is GroupTalkMinimizedState.RoomState.Terminated -> {
                    GroupTalkMinimizedTerminatedDescription()
                }
            }

        }
    }
}

/**
 * Caption row for pending rooms: TimeFormatter formats currentLeftTimeSec, and the result is
 * inserted into the host-left-time string.
 */
@Composable
fun GroupTalkMinimizedLeftTimeDescription(
    state: GroupTalkMinimizedState.RoomState.Pending,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = IconResources.CIRCLE),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.primaryVariant)
        )
        // A Spacer has no content, so 2 dp of padding on each side gives it a 4 dp width.
        Spacer(modifier = Modifier.padding(2.dp))
        Text(
            text = stringResource(
                id = StringResources.HOST_LEFT_TIME_DESCRIPTION, TimeFormatter.formatSecondsAsClock(state.currentLeftTimeSec)
            ),
            style = AppTypography.NOTO_SANS_JP.Vertical_4White,
        )
    }
}

/**
 * Shows the allowed member range. memberSize and maxMembers are passed to the format
 * string in that order, so the resource's placeholders must follow the same order.
 */
@Composable
fun GroupTalkMinimizedPeopleNumber(
    state: GroupTalkMinimizedState.RoomState.Pending.TimeAndPeopleNumber,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = IconResources.LIFT_CIRCLE),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.primaryVariant)
        )
        Spacer(modifier = Modifier.padding(2.dp))
        Text(
            text = stringResource(
                id = StringResources.MAXIMUM_WITH_LOWER_LIMITED,
                state.memberSize,
                state.maxMembers
            ),
            style = AppTypography.NOTO_SANS_JP.Vertical_4White,
        )
    }
}
/**
 * Inserts scheduledTime as given into the scheduled-start string; unlike the remaining-time
 * caption, no formatting happens here.
 */
@Composable
fun GroupTalkMinimizedScheduledDescription(
    state: GroupTalkMinimizedState.RoomState.Waiting,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = IconResources.DATETIME),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.primaryVariant)
        )
        Spacer(modifier = Modifier.padding(2.dp))
        Text(
            text = stringResource(
                id = StringResources.JOINED_SCHEDULED_TEXT, state.scheduledTime
            ),
            style = AppTypography.NOTO_SANS_JP.Vertical_4White,
        )
    }
}
/**
 * Fixed finished caption for rooms the user has left; it needs no state.
 */
@Composable
fun GroupTalkMinimizedTerminatedDescription(
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This icon is 12 dp, smaller than the 16 dp icons in the other caption rows.
        Image(
            painter = painterResource(id = IconResources.CIRCLE),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.primaryVariant)
        )
        Spacer(modifier = Modifier.padding(2.dp))
        Text(
            text = stringResource(id = StringResources.FINISHED),
            style = AppTypography.NOTO_SANS_JP.Vertical_4White,
        )
    }
}

/**
 * Maps each room status to the footer's background; Ongoing and ComingSoonEnd share the same red.
 * The when is exhaustive without an else, so adding a RoomStatusType value fails to compile until
 * it is mapped here and in statusTextRes.
 */
fun statusColor(statusType: GroupTalkMinimizedState.RoomStatusType): Color {
    return when (statusType) {
        GroupTalkMinimizedState.RoomStatusType.Waiting -> BASE_03
        GroupTalkMinimizedState.RoomStatusType.Ongoing -> ESSENTIAL_RED
        GroupTalkMinimizedState.RoomStatusType.ComingSoonEnd -> ESSENTIAL_RED
        GroupTalkMinimizedState.RoomStatusType.Extended -> EXTEND_INFO
        GroupTalkMinimizedState.RoomStatusType.End -> BASE_01
    }
}

/**
 * Returns the string resource id for the footer label. Waiting maps to the scheduled text and End
 * maps to the finished text.
 */
fun statusTextRes(statusType: GroupTalkMinimizedState.RoomStatusType): Int {
    return when (statusType) {
        GroupTalkMinimizedState.RoomStatusType.Waiting -> StringResources.GROUP_TALK_STATUS_SCHEDULED
        GroupTalkMinimizedState.RoomStatusType.Ongoing -> StringResources.GROUP_TALK_STATUS_ONGOING
        GroupTalkMinimizedState.RoomStatusType.ComingSoonEnd -> StringResources.GROUP_TALK_STATUS_COMING_SOON_END
        GroupTalkMinimizedState.RoomStatusType.Extended -> StringResources.GROUP_TALK_STATUS_EXTENDED
        GroupTalkMinimizedState.RoomStatusType.End -> StringResources.GROUP_TALK_STATUS_FINISHED
    }
}

/**
 * Overlays a vertical black gradient that runs from fully transparent at the top, through 10%
 * alpha at 60% of the height, to 40% alpha at the bottom. This darkens the lower area where the
 * white captions sit.
 */
@Composable
fun Gradation(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    0f to Color.Black.copy(alpha = 0f),
                    0.6f to Color.Black.copy(alpha = 0.1f),
                    1f to Color.Black.copy(alpha = 0.4f)
                )
            )
    )
}

/**
 * Root of the overlay: it fills the available space, tracks the card's size and keeps
 * limitedOffset equal to that space minus the card size. That value is the bottom-right-most
 * offset the card may be dragged to, and initialX and initialY are distances inward from that
 * corner.
 */
@Composable
fun GroupTalkMinimize(
    state: GroupTalkMinimizedState.RoomState,
    modifier: Modifier = Modifier,
    initialX: Dp = 0.dp,
    initialY: Dp = 0.dp,
    onClick: (GroupTalkMinimizedState.RoomState) -> Unit,
) {
    // Screen dimensions in dp only seed limitedOffset before the first layout; onSizeChanged then
    // replaces them with the Box's real size.
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    val defaultSize = DpSize(116.dp, 184.dp)

    // Card size as last reported by GroupTalkMinimizedContent; it begins at the 116 x 184 dp
    // default.
    val minimizedSize = remember { mutableStateOf(defaultSize) }
    val limitedOffset = remember {
        mutableStateOf(
            DpOffset(
                x = screenWidth - minimizedSize.value.width,
                y = screenHeight - minimizedSize.value.height
            )
        )
    }
    val density = LocalDensity.current

    // Runs when the Box's size changes. Each axis is clamped at 0, so a container smaller than the
    // card never yields a negative bound. For example, a 360 x 640 dp box with a 116 x 184 dp card
    // gives a bound of (244, 456) dp.
    Box(
        modifier = modifier
            .fillMaxSize()
            .onSizeChanged { size ->
                limitedOffset.value = DpOffset(
                    x = (density.run { size.width.toDp() } - minimizedSize.value.width)
                        .coerceAtLeast(0.dp),
                    y = (density.run { size.height.toDp() } - minimizedSize.value.height)
                        .coerceAtLeast(0.dp)
                )
            },
        contentAlignment = Alignment.TopStart
    ) {
        // minimizedSize is handed down read-only as State, while writes go through onSizeChange,
        // so only this composable writes the value.
        GroupTalkMinimizedContent(
            onClick = onClick,
            state = state,
            minimumSize = defaultSize,
            minimizedSize = minimizedSize,
            limitedOffset = limitedOffset,
            onSizeChange = { minimizedSize.value = it },
            initialX = initialX,
            initialY = initialY,
        )
    }
}

/**
 * Draws the card at an offset it owns and lets the user drag it within 0 to limitedOffset on each
 * axis. It also reports its measured size through onSizeChange and passes the rendered state to
 * onClick when tapped.
 */
@Composable
fun GroupTalkMinimizedContent(
    onClick: (GroupTalkMinimizedState.RoomState) -> Unit,
    state: GroupTalkMinimizedState.RoomState,
    minimumSize: DpSize,
    minimizedSize: State<DpSize>,
    limitedOffset: State<DpOffset>,
    onSizeChange: (DpSize) -> Unit,
    modifier: Modifier = Modifier,
    initialX: Dp = 0.dp,
    initialY: Dp = 0.dp,
) {
    // Remembered once, so the start position comes from limitedOffset at first composition; later
    // bound changes only affect drag clamping. With a bound of (244, 456) dp, initialX = 16 dp and
    // initialY = 80 dp, the card starts at (228, 376) dp.
    val minimizedOffset =
        remember {
            mutableStateOf(
                DpOffset(
                    x = limitedOffset.value.x - initialX,
                    y = limitedOffset.value.y - initialY
                ),
            )
        }
    val density = LocalDensity.current

    // The offset comes first, so the whole card, including its input handling, moves with it. clip
    // comes before clickable, so the click ripple is drawn inside the large shape.
    Surface(
        modifier = modifier
            .defaultMinSize(minWidth = minimumSize.width, minHeight = minimumSize.height)
            .offset(x = minimizedOffset.value.x, y = minimizedOffset.value.y)
            .onSizeChanged { size ->
                onSizeChange(
                    DpSize(
                        width = density.run { size.width.toDp() },
                        height = density.run { size.height.toDp() }
                    )
                )
            }
            .pointerInput(Unit) {
                // The gesture block is keyed on Unit and never restarts, but on each event it
                // reads minimizedOffset and limitedOffset through their State, so it always clamps
                // against current values.
                detectDragGestures { change, dragAmount ->
                    change.consume()
                    // dragAmount is in pixels, and toDp converts it with the pointer scope's
                    // density before it is added to the dp offset. Each axis is clamped
                    // separately: starting from x = 230 dp, a 40 dp drag to the right with a 244
                    // dp bound stops at 244 dp.
                    val newX = minimizedOffset.value.x + dragAmount.x.toDp()
                    // ドラッグ可能範囲の制限
                    minimizedOffset.value = DpOffset(
                        x = newX.coerceIn(0.dp, limitedOffset.value.x),
                        y = (minimizedOffset.value.y + dragAmount.y.toDp()).coerceIn(0.dp, limitedOffset.value.y)
                    )
                }
            }
            .clip(AppTheme.shapes.large)
            .clickable {
                // Passes the same state object that was rendered, so the handler receives the
                // display variant that was tapped.
                onClick.invoke(state)
            },
        color = Color.White,
        contentColor = AppTheme.colors.primaryVariant,
        elevation = 4.dp
    ) {
        // The body is forced to the last reported card size, which starts at the 116 x 184 dp
        // default. The photo takes 152 dp of that height, and the footer sits below it.
        Column(
            modifier = Modifier.size(minimizedSize.value),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            GroupTalkMinimizedImage(state)
            GroupTalkMinimizedFooter(state)
        }
    }
}
