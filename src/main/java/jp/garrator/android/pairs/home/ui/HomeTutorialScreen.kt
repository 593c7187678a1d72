/*
 * Draws the tutorial overlay: a 40% black surface, padded clear of the status and navigation bars,
 * with a centred column holding a spacer, a finger icon, a message and a close button. A keyframe
 * animation starts once on first composition and takes a value through two pulses. The value is
 * read only inside the icon's graphicsLayer block, so each frame updates that layer without
 * recomposing the column. Closing is left entirely to onClickClose.
 */
package jp.garrator.android.pairs.home.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.AppTheme
import unnamed.IconResources
import unnamed.StringIds
import unnamed.PrimaryButton
import unnamed.R

@Composable
internal fun HomeTutorialScreen(
    onClickClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // SystemBar ここから
    val systemBarpPadding = WindowInsets.statusBars.asPaddingValues()
        .let {
            // Only the status bar top and navigation bar bottom are kept; horizontal insets are
            // dropped.
            PaddingValues(
                top = it.calculateTopPadding(),
                bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding(),
            )
        }
    // SystemBar ここまで

    val density = LocalDensity.current
    // アイコン上部の余白：40dp + 14sp 分の高さ
    val margin = 40.dp +
        with(density) {
            // Converting sp uses the font scale, so the margin grows with the user's text size:
            // 54dp at scale 1.0, and 58.2dp at scale 1.3.
            14.sp.toDp()
        }

    // アイコンアニメーション ここから
    val fingerAnimator = remember { Animatable(0f) }
    // The peak value in pixels; for example, 144f at density 3.0.
    val fingerAnimatorTargetValue = with(density) { 48.dp.toPx() }
    // The Unit key makes this run only when the screen enters composition, so it plays one cycle
    // and does not loop.
    LaunchedEffect(Unit) {
        fingerAnimator.animateTo(
            targetValue = 0f,
            animationSpec = keyframes {
                // The delay is added on top of this duration, so the animation ends 2900ms after
                // it starts.
                durationMillis = 2400
                delayMillis = 500
                // The value rises from 0 to the peak by 400ms and holds there until 600ms. Each
                // easing applies to the segment that starts at its keyframe.
                fingerAnimatorTargetValue at 400 with FastOutSlowInEasing
                fingerAnimatorTargetValue at 600 with FastOutLinearInEasing
                0f at 1200
                // The second pulse repeats the first, shifted by 1200ms, and ends at 0 so the
                // icon's final state matches its starting state.
                fingerAnimatorTargetValue at 1600 with FastOutSlowInEasing
                fingerAnimatorTargetValue at 1800 with FastOutLinearInEasing
                0f at 2400
            },
        )
    }
    // アイコンアニメーション ここまで

    Surface(
        modifier = modifier,
        color = Color.Black.copy(alpha = 0.4f),
        contentColor = Color.White,
    ) {
        Box(
            modifier = Modifier
                .padding(systemBarpPadding),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Together with the 16dp spacedBy gap, this sets how far the icon sits below the
                // column's top.
                Spacer(
                    modifier = Modifier
                        .height(margin),
                )

                Image(
                    imageVector = ImageVector.vectorResource(IconResources.finger),
                    contentDescription = null,
                    modifier = Modifier
                        .graphicsLayer {
                            // アニメーション値をレイヤーに反映
                            translationX = fingerAnimator.value
                            // Dividing by density and then by 8 gives 6f at the peak on any
                            // screen: 144px / 3.0 / 8 = 6. It gives 0f at rest.
                            rotationZ = fingerAnimator.value / density.density / 8f
                        },
                    colorFilter = ColorFilter.tint(Color.White),
                )

                Text(
                    text = stringResource(StringIds.homeTutorialMessage),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.bodyLarge,
                )

                // In the dialog this callback is dismiss.
                PrimaryButton(onClick = onClickClose) {
                    Text(text = stringResource(R.string.close))
                }
            }
        }
    }
}
