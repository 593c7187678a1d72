/*
 * Renders a tappable mission card whose look is driven by one completion flag. A single transition
 * keyed on isCompleted feeds two spring animations, for the content colour and the icon opacity,
 * plus an animated check mark, so all three move together when the flag changes. Completing a
 * mission also disables the surface, so onClick only fires while the mission is open. A private
 * helper loads the mission icon asynchronously through Coil.
 */
package jp.garrator.android.pairs.profile_mission.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.request.ImageRequest
import unnamed.AppTheme
import unnamed.ProfileMissionUiModel

@Composable
fun ProfileMissionCard(
    uiModel: ProfileMissionUiModel,
    modifier: Modifier = Modifier,
    minHeight: Dp = 140.dp,
    onClick: () -> Unit = {}
) {
    // Keyed on the boolean so every child animation reads the same target, and flipping
    // isCompleted starts all of them at once.
    val transition = updateTransition(targetState = uiModel.isCompleted, label = "mission state")
    // A completed card springs its content colour to 10% alpha of the scheme colour, while an open
    // card uses the content colour paired with that scheme colour.
    val contentColor by transition.animateColor(transitionSpec = { spring() }, label = "content color") { isCompleted ->
        if (isCompleted) MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f) else contentColorFor(MaterialTheme.colorScheme.onSurface)
    }
    // For example, on completion the value springs from 1f towards 0.1f, so the icon settles at a
    // tenth of its opacity.
    val iconAlpha by transition.animateFloat(transitionSpec = { spring() }, label = "icon alpha") { isCompleted -> if (isCompleted) 0.1f else 1f }

    // defaultMinSize keeps the card at least minHeight (140.dp by default) tall while still
    // letting long text grow it, and enabled ties clickability to the incomplete state.
    Surface(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = minHeight),
        enabled = !uiModel.isCompleted,
        shape = MaterialTheme.shapes.medium,
        contentColor = contentColor,
        shadowElevation = 1.dp,
    ) {
        // The Box lets the check mark overlay the text and icon in the bottom-end corner.
        Box(
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 16.dp)
            ) {
                ProfileMissionIcon(url = uiModel.iconUrl, iconAlpha = iconAlpha)
                Spacer(Modifier.height(12.dp))
                Text(
                    text = uiModel.text,
                    style = AppTheme.typography.bodyMedium,
                )
            }
            // Visibility follows the transition state, so the check mark fades in and out on the
            // same change as the colour and alpha.
            transition.AnimatedVisibility(
                visible = { it },
                modifier = Modifier.align(Alignment.BottomEnd),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // This check also reads the transition's current state, so the icon stays drawn
                // while the exit fade runs after the model stops reporting completion.
                if (uiModel.isCompleted || transition.currentState) {
                    Column(horizontalAlignment = Alignment.Start) {
                        // Supplies a separate colour to the check icon so that it does not take
                        // the faded content colour.
                        CompositionLocalProvider(
                            LocalContentColor provides MaterialTheme.colorScheme.primary
                        ) {
                            Icon(
                                imageVector = Icons.Filled.CheckCircle,
                                contentDescription = null,
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun ProfileMissionIcon(url: String, iconAlpha: Float) {
    // crossfade(true) blends the loaded image in, and the animated alpha fades the whole 24.dp
    // image.
    SubcomposeAsyncImage(
        model = ImageRequest.Builder(LocalContext.current).data(url).crossfade(true).build(),
        contentDescription = null,
        modifier = Modifier
            .alpha(iconAlpha)
            .size(24.dp)
    ) {
        SubcomposeAsyncImageContent()
    }
}

/**
 * Sample models, all incomplete, so a card built from any of them is clickable and shows no check
 * mark.
 */
private val firstMissionModel = ProfileMissionUiModel(
    text = "顔写真2枚以上",
    iconUrl = "https://picsum.photos/24/24",
    isCompleted = false
)

private val secondMissionModel = ProfileMissionUiModel(
    text = "合計で写真4枚以上",
    iconUrl = "https://picsum.photos/24/24",
    isCompleted = false
)

private val thirdMissionModel = ProfileMissionUiModel(
    text = "ペアーズクエスチョン1つ以上回答",
    iconUrl = "https://picsum.photos/24/24",
    isCompleted = false
)
