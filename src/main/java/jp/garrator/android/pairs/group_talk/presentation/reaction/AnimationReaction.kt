/*
 * Draws a burst of circular images that rise from the bottom of the available space.
 * AnimationReaction takes up to 15 reaction items and turns each into 20 particles through
 * calculateParticleParams: 15 reaction icons and 5 user avatars. It starts one coroutine per
 * particle, which waits a random delay and then animates positionY upward at constant speed. A
 * custom Layout places only the particles that have left their start value, spreading them across
 * the width by a random fraction. finishedListener runs when the particle with the last list index
 * finishes its animation.
 */
package jp.garrator.android.pairs.group_talk.presentation.reaction

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import kotlin.random.Random
import kotlinx.coroutines.delay
import unnamed.FloatingReaction
import unnamed.ImmutableList3
import unnamed.ReactionItem

@Composable
fun AnimationReaction(
    animationReactions: ImmutableList3<ReactionItem>,
    modifier: Modifier = Modifier,
    finishedListener: () -> Unit,
) {
    // Wrapping the listener lets the long-running effects call the newest callback, because their
    // Unit key never restarts them.
    val finishedListener by rememberUpdatedState(finishedListener)
    // The constraints supply maxHeight for the travel distance and maxWidth for the horizontal
    // spread. Up to 15 items times 20 particles gives at most 300 particles.
    BoxWithConstraints {
        // state
        val particles by rememberUpdatedState(
            animationReactions.take(15).map { calculateParticleParams(it) }.flatten(),
        )

        // パーティクルの移動先(最大の高さ+50dp)
        val endPositionY = constraints.maxHeight + 50.dp.value

        // animation
        particles.forEachIndexed { particleIndex, particle ->
            LaunchedEffect(Unit) {
                // Each effect runs once per composition slot. The delay, between 0 and 999 ms,
                // staggers the start times.
                delay(particle.delayMills.toLong())
                // The target adds the raw number 50 to maxHeight, so each particle travels from
                // -200 to maxHeight+50. For example, a maxHeight of 1000 gives a target of 1050.
                particle.positionY.animateTo(
                    targetValue = endPositionY,
                    animationSpec = tween(durationMillis = particle.duration, easing = LinearEasing),
                )
                // Completion follows list order, not time. The listener fires when the particle
                // with the last index ends, even if others with longer delays are still moving.
                if (particleIndex == particles.lastIndex) {
                    finishedListener()
                }
            }
        }

        // 動き始める前のParticleを除外する
        val filteredParticles = particles.filter { it.positionY.value > (-200).dp.value }
        // Particles still at -200 fail the strict comparison, so nothing is laid out until at
        // least one particle has moved.
        if (filteredParticles.isNotEmpty()) {
            Layout(
                content = {
                    filteredParticles.forEach {
                        Particle(it)
                    }
                },
                modifier = modifier.padding(bottom = 50.dp),
                measurePolicy = { measurables, constraints ->
                    val placeables = measurables.map { it.measure(constraints = constraints) }
                    // パーティクルを横に配置する幅
                    val width = constraints.maxWidth - 50.dp.value.toInt()
                    layout(width = width, height = 0) {
                        // The placeables line up index for index with filteredParticles, because
                        // the content emits one Particle per entry in the same order.
                        placeables.forEachIndexed { particleIndex, placeable ->
                            val particle = filteredParticles[particleIndex]
                            // The x offset runs from -width/2 to width/2; for example, width 1000
                            // and fraction 0.75 give 750-500=250. The y offset is negated, so a
                            // larger positionY draws the particle higher above the zero-height
                            // layout.
                            placeable.placeRelative(
                                x = (particle.horizontalFraction * width).toInt() - width / 2,
                                y = -particle.positionY.value.toInt(),
                            )
                        }
                    }
                },
            )
        }
    }
}

@Composable
private fun Particle(particle: FloatingReaction) {
    when (particle) {
        is FloatingReaction.Reaction -> {
            Image(
                painter = rememberAsyncImagePainter(model = particle.reaction.localUri),
                contentDescription = "reaction icon",
                modifier = Modifier.size(particle.size.dp).clip(CircleShape),
            )
        }
        is FloatingReaction.User -> {
            Image(
                painter = particle.icon,
                contentDescription = "user icon image",
                modifier = Modifier.size(particle.size.dp).clip(CircleShape),
            )
        }
    }
}

@Composable
private fun calculateParticleParams(reactionItem: ReactionItem): List<FloatingReaction> {
    // The seed is the current time truncated to Int. The remember calls below keep their first
    // values, so a recomposition does not reshuffle those parameters.
    val random = Random(System.currentTimeMillis().toInt())
    val items = mutableListOf<FloatingReaction>()
    // Reactionアイコン
    for (i in 0 until 15) {
        // The remember calls rely on call order. The fixed loop counts of 15 and 5 keep each slot
        // in the same place on every composition.
        val horizontalFraction = remember { random.nextDouble(0.0, 1.0).toFloat() }
        val delay = remember { (random.nextDouble(0.0, 1.0) * 1000f).toInt() }
        val positionY = remember { Animatable((-200).dp.value) }
        // nextInt excludes its upper bound, so reaction icons measure 24 to 63 dp.
        val size = remember { random.nextInt(24, 64) }
        // Duration is not remembered and is recomputed on each composition; a fraction of 0.5
        // gives 1000 ms. The effect that uses it was started with the value from the first
        // composition.
        val duration = lerp(900f, 1100f, random.nextDouble(0.0, 1.0).toFloat()).toInt()
        val particle = FloatingReaction.Reaction(
            horizontalFraction = horizontalFraction,
            delayMills = delay,
            duration = duration,
            size = size,
            positionY = positionY,
            reaction = reactionItem.reaction,
        )
        items.add(particle)
    }
    // ユーザーアイコン
    for (i in 0 until 5) {
        val horizontalFraction = remember { random.nextDouble(0.0, 1.0).toFloat() }
        val delay = remember { (random.nextDouble(0.0, 1.0) * 1000f).toInt() }
        val positionY = remember { Animatable((-200).dp.value) }
        // Avatars are smaller than reaction icons, at 24 to 31 dp.
        val size = remember { random.nextInt(24, 32) }
        val duration = lerp(900f, 1100f, random.nextDouble(0.0, 1.0).toFloat()).toInt()
        // Every avatar particle from one item shows the same user icon.
        val icon = rememberAsyncImagePainter(model = reactionItem.userIcon)
        val particle = FloatingReaction.User(
            horizontalFraction = horizontalFraction,
            delayMills = delay,
            duration = duration,
            size = size,
            positionY = positionY,
            icon = icon,
        )
        items.add(particle)
    }
    return items
}

/**
 * Linear interpolation between start and stop. For example, fraction 0.25 between 900 and 1100
 * gives 675 + 275 = 950.
 */
private fun lerp(start: Float, stop: Float, fraction: Float): Float {
    return start * (1 - fraction) + stop * fraction
}
