/*
 * Draws the onboarding progress indicator on a Canvas as a row of section circles, with the
 * current section centred. The public composable turns the UI state into two inputs. One is an
 * animated section position driven by SectionAnimationSpec. The other is a visibility target taken
 * from the current item's indicator state. The private overload animates two visibility floats
 * from that target using VisibilityAnimationSpec, then draws. Each circle's radius, gradient, icon
 * size and icon alpha are interpolated from its distance to the animated position, so the current
 * circle grows while its neighbours shrink to dots.
 */
package jp.garrator.android.pairs.onboarding.ui.component

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import kotlin.math.abs
import kotlinx.collections.immutable.ImmutableList

import unnamed.ColorPalette
import unnamed.gradientStart
import unnamed.gradientEnd
import unnamed.inactiveDot
import unnamed.iconTint
import unnamed.OnboardingItem
import unnamed.OnboardingUiState

/**
 * インジケータの高さ（現在のセクションのアイコン円の直径）
 */
val IndicatorSize = 40.dp

/**
 * オンボーディングページインジケータ
 * 各セクションのアイコンを横に並べ、現在のセクションを大きな円で、それ以外を小さなドットで表示する
 *
 * アニメーションスペック:
 * - セクション進捗: アイコン間移動 - 250ms/300ms, FastOutSlowIn
 *
 * @param uiState オンボーディング画面の現在の状態
 * @param modifier このコンポーネントに適用するModifier
 */
@Composable
public fun OnboardingPageIndicator(
    uiState: OnboardingUiState,
    modifier: Modifier = Modifier,
) {
    val iconIds = uiState.iconIds

    // セクション進捗アニメーション
    val sectionTransition = updateTransition(
        targetState = uiState.currentSection,
        label = "Current section transition",
    )
    // While a section change runs, the value is fractional, for example 1.4 between sections 1 and
    // 2, and the drawing interpolates every circle from it.
    val animatedSectionPosition = sectionTransition.animateFloat(
        transitionSpec = SectionAnimationSpec,
        label = "Current section animation",
    ) { position -> position.toFloat() }

    // currentItemIndex must be a valid index into items, or this lookup throws.
    val currentContent = uiState.items[uiState.currentItemIndex].indicatorState
    // Hidden removes the whole indicator. A nickname state always keeps the current circle and
    // only chooses whether the other dots show.
    val targetVisibility = when (currentContent) {
        is OnboardingItem.NicknameFieldState.Hidden -> IndicatorVisibility.Hide
        is OnboardingItem.NicknameFieldState.Nickname -> if (currentContent.isProgressVisible) {
            IndicatorVisibility.Show
        } else {
            IndicatorVisibility.HideProgress
        }
    }

    OnboardingPageIndicator(
        iconIds = iconIds,
        animatedSectionPosition = animatedSectionPosition,
        targetVisibility = targetVisibility,
        modifier = modifier,
    )
}

@Composable
private fun OnboardingPageIndicator(
    iconIds: ImmutableList<Int?>,
    animatedSectionPosition: State<Float>,
    targetVisibility: IndicatorVisibility,
    modifier: Modifier = Modifier,
) {
    // One transition drives both floats, so they change together under the same spec.
    val visibilityTransition = updateTransition(
        targetState = targetVisibility,
        label = "Indicator visibility",
    )

    // Progress visibility animation: visible ↔ hidden
    val progressVisibilityFloat by visibilityTransition.animateFloat(
        transitionSpec = VisibilityAnimationSpec,
        label = "Progress visibility",
    ) { visibility ->
        when (visibility) {
            // The progress float is 1 only for Show. It scales and fades every circle away from
            // the current section.
            IndicatorVisibility.Show -> 1f
            IndicatorVisibility.HideProgress, IndicatorVisibility.Hide -> 0f
        }
    }

    // Current visibility animation: progress ↔ logo
    val currentVisibilityFloat by visibilityTransition.animateFloat(
        transitionSpec = VisibilityAnimationSpec,
        label = "Current visibility",
    ) { visibility ->
        when (visibility) {
            // The current float stays 1 for HideProgress, so the current icon circle remains while
            // the dots fade out.
            IndicatorVisibility.Show -> 1f
            IndicatorVisibility.HideProgress -> 1f
            IndicatorVisibility.Hide -> 0f
        }
    }

    // Painters are resolved here because painterResource is composable and cannot run inside the
    // draw lambda. A null id gives a null painter, so that section draws its circle without an
    // icon.
    val iconPainters = iconIds.map { iconId -> iconId?.let { painterResource(it) } }
    val progressColors = Pair(ColorPalette.gradientStart(), ColorPalette.gradientEnd())
    val progressTrack = ColorPalette.inactiveDot()
    val circleRadius = 4.dp
    val iconRadius = IndicatorSize / 2
    val circleSpacing = 8.dp
    val iconPadding = 8.dp

    Canvas(
        modifier = modifier
            .height(iconRadius * 2)
            .fillMaxWidth(),
    ) {
        // Once the current circle has fully faded, as in Hide, nothing is drawn, not even the
        // dots.
        if (currentVisibilityFloat < 0.001f) return@Canvas

        val sectionPosition = animatedSectionPosition.value

        // 設計値はdp単位。draw scopeはpxなのでここで換算する。
        val radius = circleRadius.toPx()
        // With a 20dp radius and 8dp padding, the icon area ratio is (20 - 8) / 20 = 0.6, so an
        // icon's half-size is 60% of its circle's radius.
        val iconRadiusPx = iconRadius.toPx()
        // アイコン円の半径に対する、余白を除いたアイコン描画領域の割合
        val iconAreaRatio = (iconRadiusPx - iconPadding.toPx()) / iconRadiusPx
        val circleDiameter = radius * 2
        // The start is shifted left by one dot pitch per section, plus the icon radius. With a
        // 16dp pitch at position 2, the first left edge sits 32dp + 20dp left of centre.
        val posCircleSpacing = circleSpacing.toPx()

        // 現在のセクションが中央に来るように、先頭の円の左端を決める
        var circleLeft = center - Offset(
            (circleDiameter + posCircleSpacing) * sectionPosition + iconRadiusPx,
            0f,
        )

        // circleLeft is advanced by each circle's actual drawn width, so it must be updated on
        // every path through the loop.
        for (i in 0 until iconIds.size) {
            // Skip drawing if completely off-screen to the left
            if (circleLeft.x <= -radius * 2) {
                // Skipped circles advance by the plain dot pitch.
                circleLeft += Offset(circleDiameter + posCircleSpacing, 0f)
                continue
            }

            // How far this icon is from the current section (0 = center, 1 = far)
            val normalizedDistance = abs(i - sectionPosition).coerceIn(0f, 1f)
            // Distance 0 gives the full 20dp radius and distance 1 gives the 4dp dot. At position
            // 1.5, sections 1 and 2 both sit at 0.5 and get 12dp.
            val currentRadius = lerp(iconRadiusPx, radius, normalizedDistance)
            val circleCenter = circleLeft + Offset(currentRadius, 0f)

            // Only circles within one section of the animated position get the gradient and an
            // icon. All others are plain track dots.
            if (normalizedDistance < 1f) {
                // A circle leaving the current slot moves from the current float to the progress
                // float, so it shrinks along with the dots.
                val visibilityScale =
                    lerp(currentVisibilityFloat, progressVisibilityFloat, normalizedDistance)
                drawCircle(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            lerp(progressColors.first, progressTrack, normalizedDistance),
                            lerp(progressColors.second, progressTrack, normalizedDistance),
                        ),
                        startX = circleCenter.x - currentRadius,
                        endX = circleCenter.x + currentRadius,
                    ),
                    radius = currentRadius * visibilityScale,
                    center = circleCenter,
                )

                val iconPainter = iconPainters[i]

                if (iconPainter != null) {
                    // アイコンの縦横比を保ったまま円の中に収める
                    val widthRatio =
                        iconPainter.intrinsicSize.width / iconPainter.intrinsicSize.maxDimension
                    val heightRatio =
                        iconPainter.intrinsicSize.height / iconPainter.intrinsicSize.maxDimension
                    // For a 24x12 intrinsic icon, the ratios are 1 and 0.5, so it fills the icon
                    // area's width and half its height.
                    val iconScaleX = minOf(1f, widthRatio)
                    val iconScaleY = minOf(1f, heightRatio)

                    val iconHalfSize = currentRadius * iconAreaRatio * visibilityScale

                    // Icons smaller than a pixel are skipped.
                    if (iconHalfSize > 1f) {
                        // Subtracting the scaled half-extents centres the icon on the circle.
                        val logoX = circleCenter.x - iconHalfSize * iconScaleX
                        val logoY = circleCenter.y - iconHalfSize * iconScaleY

                        translate(logoX, logoY) {
                            val targetSize = iconHalfSize * 2
                            val scaledIconSizeX = iconScaleX * targetSize
                            val scaledIconSizeY = targetSize * iconScaleY

                            if (scaledIconSizeX > 1f && scaledIconSizeY > 1f) {
                                with(iconPainter) {
                                    // The icon is tinted and fades out linearly, from full opacity
                                    // at the current section to transparent at distance 1.
                                    draw(
                                        size = Size(scaledIconSizeX, scaledIconSizeY),
                                        alpha = lerp(1f, 0f, normalizedDistance),
                                        colorFilter = ColorFilter.tint(ColorPalette.iconTint()),
                                    )
                                }
                            }
                        }
                    }
                }
            } else if (progressVisibilityFloat > 0.001f) {
                // Dots both scale and fade with the progress float. They are skipped once it is
                // effectively zero.
                drawCircle(
                    color = progressTrack,
                    radius = currentRadius * progressVisibilityFloat,
                    center = circleCenter,
                    alpha = progressVisibilityFloat,
                )
            }
            // The next left edge is this circle's right edge plus the spacing, so the gaps stay
            // constant while the radii change.
            circleLeft = circleCenter + Offset(currentRadius + posCircleSpacing, 0f)

            // Stop drawing if the next circle would be completely off-screen to the right
            if (circleLeft.x >= size.width) break
        }
    }
}
