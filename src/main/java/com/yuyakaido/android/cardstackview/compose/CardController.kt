/*
 * Drives a swipeable card stack from three Animatables: the top card's horizontal and vertical
 * offset and the scale of the card beneath it. seekTo adds up drag deltas. setOnCompletion then
 * either flings the card off one side through setMuted or setLooping, or springs it back through
 * pause. The getters turn the live offsets into derived values, and each animation runs in its own
 * coroutine on the shared scope, so x, y and scale move together.
 */
package com.yuyakaido.android.cardstackview.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.min
import unnamed.CardStackSetting
import unnamed.PlayerController
import unnamed.SwipeDirection

internal class CardController(
    private val swipeX: Animatable<Float, AnimationVector1D>,
    private val swipeY: Animatable<Float, AnimationVector1D>,
    private val nextScale: Animatable<Float, AnimationVector1D>,
    private val scope: CoroutineScope,
    private val cardWidth: Float,
    private val cardHeight: Float,
    private val containerWidth: Float,
    private val containerHeight: Float,
    private val config: CardStackSetting
) : PlayerController {
    /**
     * Set only from inside a fling's coroutine, and cleared by rewind.
     */
    override var playbackState: SwipeDirection? = null

    override fun seekTo(pos: Offset) {
        // Adds to targetValue rather than value, so deltas that arrive before the previous
        // animation ends still add up.
        scope.launch { swipeX.animateTo(swipeX.targetValue + pos.x) }
        scope.launch { swipeY.animateTo(swipeY.targetValue + pos.y) }
        scope.launch {
            // The next card grows from 0.95 to 1.0 as the top card moves away from the center.
            val containerSize = Offset(containerWidth, containerHeight)
            // Example: a 600 by 800 container has a half-diagonal of 500, so an offset of (250, 0)
            // gives fraction 0.5 and scale 0.975.
            val fraction = min(1.0f, Offset(swipeX.targetValue, swipeY.targetValue).getDistance() / (containerSize.getDistance() / 2))
            nextScale.animateTo(1.0f - (1.0f - fraction) * 0.05f)
        }
    }

    override fun pause() {
        scope.launch { swipeX.animateTo(0.0f, spring(dampingRatio = 0.75f, stiffness = 200.0f)) }
        scope.launch { swipeY.animateTo(0.0f, spring(dampingRatio = 0.75f, stiffness = 200.0f)) }
        scope.launch { nextScale.animateTo(0.95f, spring(dampingRatio = 0.75f, stiffness = 200.0f)) }
    }

    override fun setOnCompletion(onDragCancel: () -> Unit) {
        val targetX: Float = swipeX.targetValue
        val threshold: Float = config.swipeThreshold
        // With cardWidth 400 and threshold 0.3, a target x of 150 gives 0.375 and flings right
        // through setLooping, while -100 gives 0.25 and springs back.
        if (abs(x = targetX) / abs(x = cardWidth) > threshold) {
            val `value`: Float = swipeX.targetValue
            if (`value` > 0.0f) {
                setLooping(isDrag = true)
            } else {
                setMuted(isDrag = true)
            }
        } else {
            pause()
            onDragCancel()
        }
    }

    override fun getPosition(): Float {
        return swipeX.value
    }

    override fun getDuration(): Float {
        return swipeY.value
    }

    override fun getVolume(): Float {
        val pos: Float = abs(x = getPosition())
        val fraction: Float = abs(x = getDuration()) / (cardHeight / 2.0f)
        // The larger axis decides: x 100, y -150 and cardHeight 600 give 150 / 300 = 0.5, signed
        // by x. An x of zero gives a negative sign.
        val volume = (if (pos < abs(x = getDuration())) fraction else pos / (cardWidth / 2.0f)) * if (getPosition() > 0.0f) 1 else -1
        return volume.coerceIn(minimumValue = -1.0f, maximumValue = 1.0f)
    }

    override fun getSpeed(): Float {
        // Example: x 300 with rotateRatio 20 gives 15, kept within plus or minus maxDegree.
        return (swipeX.value / config.rotateRatio).coerceIn(-config.maxDegree, config.maxDegree)
    }

    override fun isPlaying(): Boolean {
        return abs(x = swipeX.value) >= cardWidth
    }

    override fun setMuted(isDrag: Boolean) {
        scope.launch {
            playbackState = SwipeDirection.SwipeAccept(isDrag = isDrag)
            // Two card widths carries the card fully past the point where isPlaying turns true.
            swipeX.animateTo(-cardWidth * 2, tween(durationMillis = config.swipeDuration))
        }
        scope.launch {
            // Reads y once when the coroutine starts and ends at four times that value, along the
            // same vertical direction.
            swipeY.animateTo(getDuration() * 4, tween(durationMillis = config.swipeDuration))
        }
    }

    override fun setLooping(isDrag: Boolean) {
        scope.launch {
            playbackState = SwipeDirection.SwipeReject(isDrag = isDrag)
            swipeX.animateTo(cardWidth * 2, tween(durationMillis = config.swipeDuration))
        }
        scope.launch {
            swipeY.animateTo(getDuration() * 4, tween(durationMillis = config.swipeDuration))
        }
    }

    override fun rewind() {
        // Unlike pause, this also clears playbackState, and does so before any animation starts.
        playbackState = null
        scope.launch { swipeX.animateTo(0.0f, spring(dampingRatio = 0.75f, stiffness = 200.0f)) }
        scope.launch { swipeY.animateTo(0.0f, spring(dampingRatio = 0.75f, stiffness = 200.0f)) }
        scope.launch { nextScale.animateTo(0.95f, spring(dampingRatio = 0.75f, stiffness = 200.0f)) }
    }
}
