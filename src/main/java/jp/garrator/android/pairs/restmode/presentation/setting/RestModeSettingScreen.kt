/*
 * Draws the rest mode setting page: a full-screen background gradient that animates between its
 * colored and gray forms, a transparent top bar with a back button, and a body chosen by the UI
 * state. RestModeSettingScreen owns the gradient transition and shows either a loading indicator,
 * the content, or an empty area. RestModeSettingContent lays out the animated icon, the switch, a
 * message for the current state and a clickable notice. The screen keeps no state of its own: the
 * switch reports the requested value through onStatusChange, and the new look appears only once
 * the caller passes back a ContentState with a changed isEnabled.
 */
package jp.garrator.android.pairs.restmode.presentation.setting

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastMap
import jp.garrator.android.pairs.core.ui.compose.v3.Loading
import unnamed.BackNavigationTopAppBar
import unnamed.GradientOffColor
import unnamed.NoticeTitleColor
import unnamed.PairsGray400
import unnamed.PairsLimeGreen
import unnamed.PairsTheme
import unnamed.PairsWhite
import unnamed.R
import unnamed.RestModeGradientColors
import unnamed.RestModeOffNoticeBackground
import unnamed.RestModeOnNoticeBackground
import unnamed.RestModeSettingSwitch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RestModeSettingScreen(
    uiState: RestModeSettingState,
    onBackClick: () -> Unit,
    onStatusChange: (Boolean) -> Unit,
    openHelpPageForRestMode: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The target is true only for a Content state that is on, so Loading and Error both paint the
    // gradient in its off colors. Each change of this Boolean restarts all the color animations
    // below.
    val restModeChangeTransition = updateTransition(
        targetState = uiState is RestModeSettingState.ContentState && uiState.isEnabled,
        label = "RestModeGradientState",
    )
    // Each gradient color fades to the off color while rest mode is disabled.
    val gradientColors =
        RestModeGradientColors.fastMap { color ->
            restModeChangeTransition.animateColor(
                transitionSpec = {
                    if (false isTransitioningTo true) {
                        // false isTransitioningTo true matches turning rest mode on, which uses
                        // FastOutSlowIn easing; turning it off takes the same 600 ms with
                        // LinearOutSlowIn.
                        tween(durationMillis = 600, easing = FastOutSlowInEasing)
                    } else {
                        tween(durationMillis = 600, easing = LinearOutSlowInEasing)
                    }
                },
                label = "RestModeGradientColor",
            ) {
                // When on, this entry targets its own gradient color; when off, it targets the
                // shared GradientOffColor. Because every stop converges on that one color, the
                // background becomes a flat fill while rest mode is off.
                if (it) color else GradientOffColor
            }
        }

    // The container and the top bar are transparent so the gradient drawn behind shows everywhere.
    // System bar insets are removed from the content padding, so the content must add the
    // navigation bar height itself.
    Scaffold(
        modifier =
            modifier.drawBehind {
                // The animated values are read inside drawBehind, so each animation frame only
                // redraws this rectangle instead of recomposing the Scaffold. The gradient starts
                // at the top-left corner, and Offset.Infinite as the end lets the brush stretch to
                // the far corner of the drawn size.
                drawRect(
                    brush = Brush.linearGradient(gradientColors.fastMap { it.value }, Offset.Zero, Offset.Infinite),
                )
            },
        topBar = {
            BackNavigationTopAppBar(
                onBackClick,
                title = stringResource(R.string.vp_rest_mode_setting_title),
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
            )
        },
        containerColor = Color.Transparent,
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets.exclude(WindowInsets.systemBars),
    ) { innerPadding ->
        Box(
            modifier = Modifier.fillMaxSize().padding(innerPadding),
            contentAlignment = Alignment.Center,
        ) {
            // Content fills the whole box, while Loading shows only a centered indicator.
            when (uiState) {
                is RestModeSettingState.ContentState -> {
                    RestModeSettingContent(
                        modifier = Modifier.fillMaxSize(),
                        enabled = uiState.isEnabled,
                        onStatusChange = onStatusChange,
                        openHelpPageForRestMode = openHelpPageForRestMode,
                    )
                }

                RestModeSettingState.LoadingState -> {
                    Loading(
                        modifier = Modifier.align(Alignment.Center),
                    )
                }

                RestModeSettingState.ErrorState -> {
                    // Nothing is shown in the error state.
                }
            }
        }
    }
}

/**
 * Stacks children from the bottom up. The weighted box takes all the height left after the
 * message, the notice and the bottom spacers, so the icon and switch sit centered in the upper
 * remainder. The same enabled value drives every child, and the switch only forwards a requested
 * value to onStatusChange without changing enabled here.
 */
@Composable
private fun RestModeSettingContent(
    enabled: Boolean,
    onStatusChange: (Boolean) -> Unit,
    openHelpPageForRestMode: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Bottom,
    ) {
        Box(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                RestModeIcon(enabled = enabled)
                Spacer(modifier = Modifier.height(24.dp))
                RestModeSettingSwitch(enabled, onStatusChange)
            }
        }

        // The invisible message for the other state keeps the height stable when switching.
        Box(contentAlignment = Alignment.TopCenter) {
            // A Box sizes itself to its largest child, so its height equals the taller of the two
            // messages. Alpha 0 hides this copy, but it still takes part in layout.
            RestModeSettingMessage(enabled = !enabled, modifier = Modifier.alpha(0f))
            RestModeSettingMessage(enabled = enabled)
        }

        Spacer(modifier = Modifier.height(64.dp))

        RestModeSettingNotice(
            enabled = enabled,
            onClick = openHelpPageForRestMode,
            modifier = Modifier.padding(horizontal = 24.dp),
        )

        Spacer(modifier = Modifier.height(14.dp))

        // Together with the 14 dp gap above, this keeps the notice clear of the navigation bar,
        // because the Scaffold content padding no longer includes system bar insets.
        Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}

@Composable
private fun RestModeIcon(
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // RoundedCornerShape(50) gives 50 percent corners, which turns the square 96 dp box into a
    // circle. The clip sits on this outer box, so the sliding icons are cut at the circle's edge
    // even though the SizeTransform does not clip.
    Box(
        modifier =
            modifier.size(96.dp).clip(RoundedCornerShape(50))
                .background(PairsWhite),
        contentAlignment = Alignment.Center,
    ) {
        // Turning on, the new icon enters from the right by its full width while the old one
        // leaves to the left; turning off mirrors this. Both icons also fade, so midway through
        // each one is partly transparent.
        AnimatedContent(
            targetState = enabled,
            transitionSpec = {
                (
                    if (false isTransitioningTo true) {
                        (
                            slideInHorizontally(
                                initialOffsetX = { it },
                            ) + fadeIn()
                        ) togetherWith
                            (
                                slideOutHorizontally(
                                    targetOffsetX = { -it },
                                ) + fadeOut()
                            )
                    } else {
                        (
                            slideInHorizontally(
                                initialOffsetX = { -it },
                            ) + fadeIn()
                        ) togetherWith
                            (
                                slideOutHorizontally(
                                    targetOffsetX = { it },
                                ) + fadeOut()
                            )
                    }
                ) using SizeTransform(clip = false)
            },
            label = "RestModeIcon",
        ) {
            Box {
                // it is the state this content was composed for, not the latest enabled value, so
                // an outgoing icon keeps its old tint while it slides away. Both branches draw the
                // same drawable with a different tint, and the 24 dp padding leaves a 48 dp
                // drawing area inside the 96 dp circle.
                if (it) {
                    Image(
                        modifier =
                            Modifier
                                .align(Alignment.Center)
                                .fillMaxSize()
                                .padding(24.dp),
                        painter = painterResource(R.drawable.ic_vp_rest_mode),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(PairsLimeGreen),
                    )
                } else {
                    Image(
                        modifier =
                            Modifier
                                .align(Alignment.Center)
                                .fillMaxSize()
                                .padding(24.dp),
                        painter = painterResource(R.drawable.ic_vp_rest_mode),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(PairsGray400),
                    )
                }
            }
        }
    }
}

/**
 * Shows the title and body text for the given state. The caller also passes the opposite state,
 * for the hidden copy that reserves height.
 */
@Composable
private fun RestModeSettingMessage(
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text =
                if (enabled) {
                    stringResource(R.string.vp_rest_mode_setting_enabled_top_notice_title)
                } else {
                    stringResource(R.string.vp_rest_mode_setting_disabled_top_notice_title)
                },
            textAlign = TextAlign.Center,
            style = PairsTheme.typography.titleMedium,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text =
                if (enabled) {
                    stringResource(R.string.vp_rest_mode_setting_enabled_top_notice_content)
                } else {
                    stringResource(R.string.vp_rest_mode_setting_disabled_top_notice_content)
                },
            modifier = Modifier.padding(horizontal = 24.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = PairsTheme.typography.bodyMedium,
        )
    }
}

@Composable
private fun RestModeSettingNotice(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The order of modifiers matters. Clipping before clickable bounds the ripple to the large
    // shape, and putting padding after clickable makes the whole card, padding included, respond
    // to taps. The background is 70 percent opaque, so the page gradient shows through, tinted by
    // the on or off color.
    Column(
        modifier =
            modifier
                .clip(MaterialTheme.shapes.large)
                .background(
                    (if (enabled) RestModeOnNoticeBackground else RestModeOffNoticeBackground).copy(alpha = 0.7f),
                    MaterialTheme.shapes.large,
                )
                .clickable(onClick = onClick)
                .padding(horizontal = 24.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.vp_rest_mode_setting_notice_title),
            color = NoticeTitleColor,
            style = PairsTheme.typography.titleSmall,
        )
        // The title and the info row do not change with the state; only the card's background
        // color does.
        Spacer(modifier = Modifier.height(32.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription marks the icon as decorative for accessibility services,
            // leaving the adjacent text to be read. The row has no spacing between the icon and
            // the text.
            Icon(
                imageVector = Icons.Filled.Info,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
            Text(
                text = stringResource(R.string.vp_rest_mode_setting_notice_text),
                style = PairsTheme.typography.bodySmall,
            )
        }
    }
}
