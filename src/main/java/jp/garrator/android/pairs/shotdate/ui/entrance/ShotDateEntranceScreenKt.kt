/*
 * Renders an entrance screen from an EntranceState and sends user intent only through onUiAction
 * as EntranceAction values. ShotDateEntranceScreen is the single public entry point. For None it
 * shows at most an unavailable message; for every other state it shows a header, a card drawn by
 * CardWithBackground and, except for Open, a StatusLabelContainer pill on top of the card. The
 * card's top slot holds either a placeholder image or ProfileImages. Its bottom slot holds the
 * title or CheckInRemainingTime, a spinner for Open and ActionButton. Every click resolves to one
 * of two remembered lambdas, sending OpenFeature or OpenLp with the state's lpUrl, chosen by
 * isRefreshing.
 */
package jp.garrator.android.pairs.shotdate.ui.entrance

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.compose.ui.unit.times
import jp.garrator.android.pairs.core.resource.TextResource
import unnamed.AppTheme
import unnamed.ColorPalette
import unnamed.IconResources
import unnamed.ImmutableList3
import unnamed.ImageResources
import unnamed.LoadingIndicator
import unnamed.PrimaryButton
import unnamed.PrimaryButtonDefaults
import unnamed.ProfileImage
import unnamed.ProfileImagePair
import unnamed.ShotDateCheckInRemainingInfo
import unnamed.SizeSpec
import unnamed.StringIds
import unnamed.TextLinkWithIcon
import unnamed.UserIconsLayout

/**
 * Draws a rounded pill filled with color that holds a row of content, optionally led by a small
 * round dot; text inside takes the primary text color from the Surface.
 */
@Composable
private fun StatusLabel(
    color: Color,
    modifier: Modifier = Modifier,
    dotColor: Color? = null,
    content: @Composable RowScope.() -> Unit
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(6.dp),
        color = color,
        contentColor = AppTheme.colors.textPrimary,
    ) {
        // ProvideTextStyle gives every Text in content the label style, so callers pass no style
        // themselves.
        ProvideTextStyle(AppTheme.typography.label) {
            Row(
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
            ) {
                // A null dotColor leaves out both the dot and its 4dp gap, so the row starts
                // directly with content.
                if (dotColor != null) {
                    // The Row sets no vertical alignment, so align(CenterVertically) is what
                    // centers the dot against the taller text.
                    Box(
                        Modifier
                            .size(8.dp)
                            .background(dotColor, CircleShape)
                            .align(Alignment.CenterVertically)
                    )
                    Spacer(Modifier.width(4.dp))
                }
                content()
            }
        }
    }
}

/**
 * Picks the status pill for the current state; None and Open draw nothing, so the caller's
 * modifier takes effect only when a pill is shown.
 */
@Composable
private fun StatusLabelContainer(
    data: EntranceState,
    modifier: Modifier = Modifier,
) {
    when (data) {
        is EntranceState.None, is EntranceState.Open -> Unit
        is EntranceState.Waiting -> {
            // Waiting and CheckInWaiting each pair a palette background with a different dot
            // color, then a 16dp square spacer that also gives the row at least 16dp of content
            // height.
            StatusLabel(color = ColorPalette.mauve, modifier = modifier, dotColor = ColorPalette.jet) {
                Spacer(Modifier.size(16.dp))
                Text(stringResource(StringIds.waitingLabel))
            }
        }

        is EntranceState.CheckInWaiting -> {
            StatusLabel(
                color = ColorPalette.sapphire,
                modifier = modifier,
                dotColor = ColorPalette.lemon
            ) {
                Spacer(Modifier.size(16.dp))
                Text(stringResource(StringIds.checkInWaitingLabel))
            }
        }

        is EntranceState.Close -> {
            StatusLabel(
                color = Color.White,
                modifier = modifier
            ) {
                // The closed pill has no dot and fills the string's two placeholders with openAt
                // and then closeAt.
                Text(stringResource(StringIds.entranceClosedPeriod, data.openAt, data.closeAt))
            }
        }
    }
}

/**
 * White primary button under the card; its label comes from the state subtype, and a None state
 * renders nothing.
 */
@Composable
private fun ActionButton(
    data: EntranceState,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Returning here keeps the label mapping below limited to the four states that show a button.
    if (data is EntranceState.None) return

    val label = when (data) {
        is EntranceState.Waiting -> StringIds.actionWaiting
        is EntranceState.CheckInWaiting -> StringIds.actionCheckIn
        is EntranceState.Close -> StringIds.actionClosed
        is EntranceState.Open -> StringIds.actionOpen
        is EntranceState.None -> return
    }
    val text = stringResource(label)

    // While isRefreshing is true the button calls onLongClick instead of onClick; the screen
    // passes onDefault there, so a refreshing state sends OpenFeature rather than OpenLp.
    PrimaryButton(
        onClick = if (data.isRefreshing) onLongClick else onClick,
        modifier = modifier,
        colors = PrimaryButtonDefaults.colors(Color.White, ColorPalette.white),
    ) {
        Text(text)
    }
}

/**
 * Paints a gradient background and two circles on a Canvas beneath a Compose column. Both use the
 * same size ratios, so topContent sits inside the drawn circle and bottomContent fills the space
 * below it.
 */
@Composable
private fun CardWithBackground(
    topContent: @Composable ColumnScope.() -> Unit,
    bottomContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The whole card is clickable, and the white contentColor becomes the default for text and
    // icons in both slots.
    Surface(
        modifier = modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(32.dp),
        contentColor = Color.White,
    ) {
        Canvas(Modifier.fillMaxSize()) {
            // The circle's diameter is 90% of the width, capped at 60% of the height. For a 360 by
            // 600 px canvas that is min(324, 360) = 324 px, with a radius of 162.
            val cardSize = minOf(size.width * 0.9f, size.height * 0.6f)
            // The circle starts 4% down from the top, 24 px in the 600 px example, which puts its
            // center at y = 24 + 162 = 186.
            val cardTop = size.height * 0.04f
            val cardCornerRadius = cardSize / 2f
            val circleCenter = Offset(size.width / 2f, cardTop + cardCornerRadius)
            // The glow is 1.48 times the circle radius and shifted up by a fifth of it. In the
            // example that gives a glow radius of about 239.8, centered at y = 186 - 32.4 = 153.6.
            val glowRadius = cardCornerRadius * 1.48f
            val glowCenter = circleCenter.copy(y = circleCenter.y - 0.2f * cardCornerRadius)
            val backgroundBrush = Brush.horizontalGradient(
                0.1f to ColorPalette.navy,
                1f to ColorPalette.white,
                startX = 0f,
                endX = size.width,
            )
            // The base layer is drawn first; each later draw call paints over the earlier ones, so
            // the order of the calls sets the stacking.
            drawRect(brush = backgroundBrush)
            // Fades the top of the background to white
            drawRect(
                brush = Brush.verticalGradient(
                    0f to Color.White.copy(alpha = 0.68f),
                    0.5f to Color.Transparent,
                    1f to Color.Transparent,
                    startY = 0f,
                    endY = size.height,
                ),
            )
            // Circle behind the top content and a larger soft glow above it
            drawCircle(
                brush = Brush.radialGradient(
                    0f to Color.Transparent,
                    0.8f to Color.Transparent,
                    1f to ColorPalette.glow.copy(alpha = 0.4f),
                    center = circleCenter,
                    radius = cardCornerRadius,
                ),
                radius = cardCornerRadius,
                center = circleCenter,
                style = Fill,
            )
            // Both radial gradients stay transparent up to 80% of their radius, so each circle
            // shows only a tinted rim rather than a filled disc.
            drawCircle(
                brush = Brush.radialGradient(
                    0f to Color.Transparent,
                    0.8f to Color.Transparent,
                    1f to Color.White.copy(alpha = 0.1f),
                    center = glowCenter,
                    radius = glowRadius,
                ),
                radius = glowRadius,
                center = glowCenter,
            )
        }

        // Recomputes the circle geometry in dp from its own constraints, using the same ratios as
        // the Canvas. Changing one set of ratios without the other misaligns the content and the
        // drawn circle.
        BoxWithConstraints(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopCenter,
        ) {
            val circleSize = min(maxWidth * 0.9f, maxHeight * 0.6f)
            val circleTop = maxHeight * 0.04f
            // Insets the top slot by 14% of the circle size on each side, 45.36 dp for a 324 dp
            // circle, so its content stays within the round area instead of the square corners.
            val circlePadding = 0.14f * circleSize
            // The vertical padding equals circleTop, so the top slot starts at the same offset as
            // the drawn circle.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = circleTop),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Column(
                    modifier = Modifier
                        .size(circleSize)
                        .padding(circlePadding),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    topContent()
                }

                // weight(1f) gives the bottom slot all the height left after the circle-sized top
                // slot and the padding, and width(circleSize) keeps it as wide as the circle.
                Column(
                    modifier = Modifier
                        .width(circleSize)
                        .weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    bottomContent()
                }
            }
        }
    }
}

/**
 * Shows the remaining check-in time with a clock icon, followed by a note. The color is the
 * palette teal while info.isAvailable is true; otherwise it inherits the surrounding content
 * color.
 */
@Composable
private fun CheckInRemainingTime(
    info: ShotDateCheckInRemainingInfo,
    modifier: Modifier = Modifier
) {
    val color = when (info.isAvailable) {
        true -> ColorPalette.teal
        else -> LocalContentColor.current
    }

    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is offset 1dp down to line up with the text. It shares color with the
            // emphasized time, so both change together.
            Icon(
                painter = painterResource(IconResources.checkInClock),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .offset(y = 1.dp),
                tint = color,
            )
            Text(
                text = buildAnnotatedString {
                    // Only the time part takes the emphasis style and the state color; the suffix
                    // appended after it keeps the body style.
                    withStyle(AppTheme.typography.emphasis.toSpanStyle().copy(color = color)) {
                        // The format string receives remainingMinutes and then remainingSeconds,
                        // so its placeholders must follow that order.
                        append(
                            stringResource(
                                StringIds.checkInRemainingTime,
                                info.remainingMinutes,
                                info.remainingSeconds
                            )
                        )
                    }
                    append(stringResource(StringIds.checkInRemainingSuffix))
                },
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body,
            )
        }
        // The note uses the current content color at 70% alpha, so it follows whatever color the
        // card provides.
        Text(
            text = stringResource(StringIds.checkInNote),
            color = LocalContentColor.current.copy(alpha = 0.7f),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.caption,
        )
    }
}

/**
 * A row with a tinted icon and a title, then a link whose click goes to the caller's handler; the
 * screen passes onAction, which sends OpenLp.
 */
@Composable
private fun Header(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(
                imageVector = ImageVector.vectorResource(IconResources.headerIcon),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                colorFilter = ColorFilter.tint(ColorPalette.headerIconTint),
            )
            Text(text = stringResource(StringIds.headerTitle), style = AppTheme.typography.label)
        }
        TextLinkWithIcon(
            text = TextResource.fromStringId(StringIds.headerLink),
            style = AppTheme.typography.link,
            icon = ImageVector.vectorResource(IconResources.linkArrow),
            iconTint = ColorPalette.link,
            onClick = onClick,
        )
    }
}

/**
 * Lays out each entry of shotDateProfiles as a circle-clipped ProfileImage. They sit inside a
 * square UserIconsLayout sized to the smaller side of the available space and pinned to the top
 * center.
 */
@Composable
private fun ProfileImages(
    shotDateProfiles: ImmutableList3<ProfileImagePair>,
    modifier: Modifier = Modifier,
) {
    BoxWithConstraints(modifier = modifier) {
        UserIconsLayout(
            modifier = Modifier
                .size(min(maxWidth, maxHeight))
                .align(Alignment.TopCenter),
        ) {
            // Each profile is passed on as a copy whose image size is replaced by
            // SizeSpec.Small().
            shotDateProfiles.forEach { profile ->
                ProfileImage(
                    profile.copy(imageUrl = profile.imageUrl.copy(size = SizeSpec.Small())),
                    Modifier.clip(CircleShape),
                )
            }
        }
    }
}

/**
 * Whether a state's data is being reloaded; None never is.
 */
private val EntranceState.isRefreshing: Boolean
    get() = when (this) {
        is EntranceState.None -> false
        is EntranceState.Open -> isRefreshing
        is EntranceState.Waiting -> isRefreshing
        is EntranceState.CheckInWaiting -> isRefreshing
        is EntranceState.Close -> isRefreshing
    }

/**
 * Public entry point: uiState decides the layout, and every user action leaves through onUiAction.
 */
@Composable
fun ShotDateEntranceScreen(
    uiState: EntranceState,
    onUiAction: (EntranceAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // onDefault sends OpenFeature. remember keyed on onUiAction rebuilds it only when the callback
    // changes, and the delegated rememberUpdatedState makes each read return the newest lambda.
    val onDefault by rememberUpdatedState(
        remember(onUiAction) { { onUiAction(EntranceAction.OpenFeature) } }
    )
    // Keyed on uiState as well, so the lambda sends the current lpUrl; without that key it would
    // keep the lpUrl from the first state it captured.
    val onAction by rememberUpdatedState(
        remember(onUiAction, uiState) { { onUiAction(EntranceAction.OpenLp(uiState.lpUrl)) } }
    )

    Surface(modifier = modifier) {
        Box(Modifier.padding(24.dp)) {
            when (uiState) {
                is EntranceState.None -> {
                    // A None state shows nothing while initializing is true and shows the
                    // unavailable message once it is false.
                    if (!uiState.isInitializing) {
                        Text(
                            text = stringResource(StringIds.entranceUnavailable),
                            modifier = Modifier.align(Alignment.Center),
                            style = AppTheme.typography.message,
                        )
                    }
                }
                else -> {
                    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                        // The header link always sends OpenLp, whatever isRefreshing is, unlike
                        // the card and the button below.
                        Header(onClick = onAction, modifier = Modifier.fillMaxWidth())

                        // weight(1f) gives the card box all the height under the header. The Box's
                        // default top-start alignment puts the status pill over the card's
                        // top-left corner, drawn after and therefore above it.
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .weight(1f)
                        ) {
                            // A click on the card falls back to onDefault while isRefreshing is
                            // true, matching ActionButton's choice.
                            CardWithBackground(
                                topContent = {
                                    if (uiState.profileImagePairs.size < 2) {
                                        // When profileImagePairs has fewer than two entries,
                                        // including none, the placeholder is shown, so
                                        // ProfileImages only ever gets two or more profiles.
                                        Image(
                                            painter = painterResource(ImageResources.profilePlaceholder),
                                            contentDescription = null,
                                            modifier = Modifier.fillMaxSize(),
                                        )
                                    } else {
                                        ProfileImages(
                                            shotDateProfiles = uiState.profileImagePairs,
                                            modifier = Modifier.fillMaxSize(),
                                        )
                                    }
                                },
                                bottomContent = {
                                    if (uiState is EntranceState.CheckInWaiting) {
                                        // CheckInWaiting replaces the title with the countdown;
                                        // every other non-None state shows uiState.title.
                                        CheckInRemainingTime(uiState.remainingInfo)
                                    } else {
                                        // The title is centered and uses high-quality, strict
                                        // wrapping with phrase-level word breaking instead of the
                                        // default title line breaking.
                                        Text(
                                            text = uiState.title,
                                            textAlign = TextAlign.Center,
                                            style = AppTheme.typography.title.copy(
                                                lineBreak = LineBreak(
                                                    strategy = LineBreak.Strategy.HighQuality,
                                                    strictness = LineBreak.Strictness.Strict,
                                                    wordBreak = LineBreak.WordBreak.Phrase,
                                                ),
                                            ),
                                        )
                                    }

                                    if (uiState is EntranceState.Open) {
                                        Spacer(Modifier.height(8.dp))
                                        // Only the Open state adds this spinner, with an 8dp gap
                                        // above it, between the title and the button.
                                        LoadingIndicator(
                                            color = Color.White,
                                            strokeWidth = 2.8.dp,
                                            size = 14.dp,
                                        )
                                    }

                                    Spacer(Modifier.height(16.dp))

                                    ActionButton(
                                        data = uiState,
                                        onClick = onAction,
                                        onLongClick = onDefault
                                    )
                                },
                                onClick = onAction.takeUnless { uiState.isRefreshing } ?: onDefault
                            )

                            // Open is excluded here as well as in StatusLabelContainer, so no pill
                            // is drawn for it, and None never reaches this branch.
                            if (uiState !is EntranceState.Open) {
                                StatusLabelContainer(uiState, modifier = Modifier.padding(16.dp))
                            }
                        }
                    }
                }
            }
        }
    }
}
