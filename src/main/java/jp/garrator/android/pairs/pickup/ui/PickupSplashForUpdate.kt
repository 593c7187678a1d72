/*
 * Plays a splash overlay of about 1.5 seconds that announces an updated free-like count. It stacks
 * four layers: a fading gradient background, a glow circle that scales up while it fades, a burst
 * of 60 randomly placed spark particles, and the count with prefix and suffix text on either side.
 * Each layer drives its own timeline from a LaunchedEffect keyed on Unit, so all timelines start
 * together when the splash first composes and run once, and no state is shared between layers. The
 * top-level composable reports the end after a fixed 1500 ms, whether or not the layers' fade-outs
 * have finished.
 */
package jp.garrator.android.pairs.pickup.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random
import unnamed.BackgroundGradientEnd
import unnamed.BackgroundGradientStart
import unnamed.CircleGlow
import unnamed.FreeLikeCountShadowText
import unnamed.FreeLikeCountText
import unnamed.R

@Composable
fun PickupSplashForUpdate(
    updateFreeLikeCount: Int,
    modifier: Modifier = Modifier,
    onAnimationEnd: () -> Unit = {},
) {
    // The once-only effect below calls the newest callback passed by a recomposing caller rather
    // than the one captured at first composition.
    val latestOnAnimationEnd by rememberUpdatedState(onAnimationEnd)
    Box(
        modifier = modifier,
    ) {
        // Box draws children in declaration order, so the background is lowest and the count text
        // is on top.
        Background()
        Circle(Modifier.align(Alignment.Center))
        Spark()
        FreeLike(
            count = updateFreeLikeCount,
            modifier = Modifier.align(Alignment.Center),
        )
        // The effect is cancelled if the splash leaves composition before 1500 ms, and
        // onAnimationEnd is then never called.
        LaunchedEffect(Unit) {
            delay(1500)
            latestOnAnimationEnd()
        }
    }
}

@Composable
private fun Background(
    modifier: Modifier = Modifier,
) {
    // Starting false gives AnimatedVisibility a false-to-true change to animate; starting true
    // would show the gradient with no fade-in.
    var isVisible by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        isVisible = true
        // The gradient stays visible for 1500 ms and then fades for 300 ms, so it is fully gone at
        // about 1800 ms, 300 ms after onAnimationEnd fires.
        delay(1500)
        isVisible = false
    }

    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(tween(durationMillis = 300, easing = CubicBezierEasing(0.5f, 0f, 0.75f, 1f))),
        exit = fadeOut(tween(durationMillis = 300, easing = CubicBezierEasing(0.2f, 0f, 0.75f, 1f))),
    ) {
        // Four evenly spaced stops at 0, 1/3, 2/3 and the full height, each at 80% opacity so
        // whatever lies beneath shows through.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        0f to BackgroundGradientStart.copy(alpha = 0.8f),
                        1f / 3f to Color(0xFF61D0DF).copy(alpha = 0.8f),
                        2f / 3f to Color(0xFF1AA6B8).copy(alpha = 0.8f),
                        1f to BackgroundGradientEnd.copy(alpha = 0.8f),
                    )
                ),
        )
    }
}

@Composable
private fun Circle(
    modifier: Modifier = Modifier,
) {
    // Scale grows from 0 between 300 and 1800 ms, and the fade starts at 600 ms and lasts 1200 ms,
    // so size and transparency both finish at 1800 ms.
    var isVisible by remember { mutableStateOf(true) }
    val alpha by animateFloatAsState(
        targetValue = if (isVisible) 1f else 0f,
        animationSpec = tween(
            durationMillis = 1200,
            easing = CubicBezierEasing(0f, 0f, 0.6f, 1f),
        ),
        label = "alpha",
    )

    var scaleUp by remember { mutableStateOf(false) }
    // The easing control points (0, 1) make the scale rise steeply at first, so the circle reaches
    // most of its size early and then settles.
    val scale by animateFloatAsState(
        targetValue = if (scaleUp) 1f else 0f,
        animationSpec = tween(
            durationMillis = 1500,
            easing = CubicBezierEasing(0f, 1f, 0.5f, 1f),
        ),
        label = "scale",
    )

    LaunchedEffect(Unit) {
        delay(300)
        scaleUp = true
        delay(300)
        isVisible = false
    }

    // At scale 0 the 300 dp box draws nothing; the radial glow goes from 32% at the centre to
    // transparent at the rim, and the animated alpha multiplies it.
    Box(
        modifier = modifier
            .size(300.dp)
            .scale(scale)
            .background(
                brush = Brush.radialGradient(
                    0f to CircleGlow.copy(alpha = 0.32f),
                    1f to CircleGlow.copy(alpha = 0f),
                ),
                shape = CircleShape,
                alpha = alpha,
            )
    )
}

@Composable
private fun Spark(
    modifier: Modifier = Modifier,
) {
    val particles = 60

    Box(
        modifier = modifier.fillMaxSize(),
    ) {
        var trigger by remember { mutableStateOf(false) }
        // Start delays range from 0 to 299 ms per particle.
        val delays = remember { List(particles) { Random.nextInt(300) } }
        // Movement ends at delay plus duration, between 1101 and 1500 ms; for example, delay 100
        // and random 250 give a duration of 1150 ms, so the particle stops at 1250 ms, and the
        // shortest duration is 802 ms.
        val durations = remember { delays.map { 1500 - it - Random.nextInt(400) } }
        val positionsX = remember { List(particles) { Random.nextFloat() } }
        val positionsY = remember { List(particles) { Random.nextFloat() } }
        // Diameters fall in [1, 15) dp. All these lists are remembered, so particles keep their
        // values across recomposition.
        val sizes = remember { List(particles) { (Random.nextFloat() * 14f + 1f).dp } }

        // Every particle is composed at 0.5 first, and flipping trigger afterwards gives each
        // animation a change from the centre to its random target.
        LaunchedEffect(Unit) {
            trigger = true
        }

        val easing = CubicBezierEasing(0.24f, 0.82f, 0.21f, 0.94f)
        // The loop always runs 60 times, so the remember and animateFloatAsState calls inside it
        // keep stable slots in the composition.
        for (index in 0 until particles) {
            // Fractions of the parent size; each particle starts from the middle and spreads out.
            val positionX by animateFloatAsState(
                targetValue = if (trigger) positionsX[index] else 0.5f,
                animationSpec = tween(
                    durationMillis = durations[index],
                    delayMillis = delays[index],
                    easing = easing,
                ),
            )
            val positionY by animateFloatAsState(
                targetValue = if (trigger) positionsY[index] else 0.5f,
                animationSpec = tween(
                    durationMillis = durations[index],
                    delayMillis = delays[index],
                    easing = easing,
                ),
            )
            // A particle fades in from 300 ms and starts fading out when its movement ends; with
            // delay 100 and duration 1150 it hides at 1250 ms and is transparent by 1550 ms.
            var isVisible by remember { mutableStateOf(false) }
            val alpha by animateFloatAsState(
                targetValue = if (isVisible) 1f else 0f,
                animationSpec = tween(durationMillis = 300),
            )
            LaunchedEffect(Unit) {
                delay(300)
                isVisible = true
                // This wait is at least 801 ms, so it is never negative.
                delay(delays[index] + durations[index] - 300L)
                isVisible = false
            }
            val size = sizes[index]
            // The wrapper is anchored bottom-end and sized to fractions of the parent, and the
            // particle sits at its top-start corner, which lands at ((1 − x)·W, (1 − y)·H); a
            // value of 0.5 is the centre, and x = 0.2 puts it 80% across.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .fillMaxWidth(positionX)
                    .fillMaxHeight(positionY)
            ) {
                // Radius in pixels is density × diameter / 2, so the white glow fades to
                // transparent right at the circle's edge.
                Box(
                    modifier = Modifier
                        .background(
                            brush = Brush.radialGradient(
                                0f to Color.White.copy(alpha = 0.5f),
                                1f to Color.White.copy(alpha = 0f),
                                radius = LocalDensity.current.density * size.value / 2f,
                            ),
                            shape = CircleShape,
                            alpha = alpha,
                        )
                        .size(size)
                )
            }
        }
    }
}

@Composable
private fun FreeLike(
    count: Int,
    modifier: Modifier = Modifier,
) {
    // StaticText reads this white through LocalContentColor.
    CompositionLocalProvider(LocalContentColor provides Color.White) {
        Row(
            modifier = modifier.padding(start = 24.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            // The 12 dp bottom padding lifts the text above the bottom of the 96 dp count box,
            // since the row aligns children by their bottoms.
            StaticText(
                text = stringResource(R.string.pickup_splash_free_like_prefix),
                count = count,
                modifier = Modifier.padding(bottom = 12.dp),
            )
            // The same count < 10 test chooses the bolder, larger style in StaticText and the
            // bigger scale and shifted offset in FreeLikeCount; negative counts take this branch
            // too.
            if (count < 10) {
                Spacer(modifier = Modifier.width(8.dp))
            }
            FreeLikeCount(count = count)
            StaticText(
                text = stringResource(R.string.pickup_splash_free_like_suffix),
                count = count,
                modifier = Modifier.padding(bottom = 12.dp),
            )
        }
    }
}

@Composable
private fun StaticText(
    text: String,
    count: Int,
    modifier: Modifier = Modifier,
) {
    var isVisible by remember { mutableStateOf(false) }
    val textStyle = if (count < 10) {
        MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
    } else {
        MaterialTheme.typography.titleMedium
    }
    // The text is visible from the start, begins fading at 1400 ms and is gone at 1700 ms.
    LaunchedEffect(Unit) {
        isVisible = true
        delay(1400)
        isVisible = false
    }

    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(tween(durationMillis = 300, easing = CubicBezierEasing(0f, 0.2f, 0f, 0f))),
        exit = fadeOut(tween(durationMillis = 300, easing = CubicBezierEasing(0.5f, 0f, 0.2f, 1f))),
    ) {
        Text(
            text = text,
            modifier = modifier,
            color = LocalContentColor.current,
            style = textStyle,
        )
    }
}

@Composable
private fun FreeLikeCount(
    count: Int,
    modifier: Modifier = Modifier,
) {
    val isDigitOne = count < 10

    // These offsets are raw pixels rather than dp, so their apparent size varies with screen
    // density.
    val baseOffset = if (isDigitOne) IntOffset(28, 28) else IntOffset(8, 28)
    val boxWidth = if (isDigitOne) 96.dp else 108.dp
    val textScale = if (isDigitOne) 1.2f else 1.0f

    // The scale pulses from 1 up to 1.12 between 150 and 300 ms and eases back over the next 150
    // ms; a single digit peaks at 1.12 × 1.2 = 1.344.
    var scaleUp by remember { mutableStateOf(false) }
    val scale by animateFloatAsState(
        targetValue = if (scaleUp) 1.12f else 1f,
        animationSpec = tween(150, easing = CubicBezierEasing(0.45f, 0f, 0.1f, 1f)),
        label = "scale",
    )
    var offsetChange by remember { mutableStateOf(false) }
    // From 300 ms a spring carries diff from 0 to 5; with a damping ratio below 1 it briefly
    // overshoots 5 before settling.
    val diff by animateFloatAsState(
        targetValue = if (offsetChange) 5f else 0f,
        animationSpec = SpringSpec(
            dampingRatio = 0.75f,
            stiffness = 400f,
        ),
        label = "diff",
    )
    var isVisible by remember { mutableStateOf(false) }
    val alpha by animateFloatAsState(
        targetValue = if (isVisible) 1f else 0f,
        animationSpec = tween(300, easing = CubicBezierEasing(0.75f, 1.02f, 0.86f, 1.08f)),
        label = "alpha",
    )

    // The three child coroutines run at the same time, so their delays overlap instead of adding
    // up, and leaving composition cancels all of them together.
    LaunchedEffect(Unit) {
        launch {
            delay(150)
            scaleUp = true
            delay(150)
            scaleUp = false
        }
        launch {
            delay(300)
            offsetChange = true
        }
        launch {
            // The number fades in over 300 ms, starts fading out at 1450 ms and is gone at 1750
            // ms.
            isVisible = true
            delay(1450)
            isVisible = false
        }
    }

    Box(
        modifier = modifier
            .height(96.dp)
            .width(boxWidth),
    ) {
        // Both texts share baseOffset, but diff is added for the main text and subtracted for the
        // shadow, so they move apart diagonally; diff 5 dp at density 2 gives ±10 px, or 20 px
        // apart on each axis. Because diff is read inside the offset lambda, the spring re-places
        // the text without recomposing it.
        FreeLikeCountText(
            count,
            false,
            Modifier
                .offset { baseOffset + IntOffset(diff.dp.toPx().toInt(), diff.dp.toPx().toInt()) }
                .scale(scale * textScale)
                .alpha(alpha),
        )

        FreeLikeCountShadowText(
            count,
            Modifier
                .offset { baseOffset - IntOffset(diff.dp.toPx().toInt(), diff.dp.toPx().toInt()) }
                .scale(scale * textScale)
                .alpha(alpha),
        )
    }
}
