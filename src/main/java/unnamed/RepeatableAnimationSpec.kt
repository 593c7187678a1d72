/*
 * Wraps a fixed-duration spec so that it repeats forever by mapping the outer play time into the
 * current iteration, running backwards on odd iterations in Reverse mode. Every iteration lasts
 * the wrapped duration plus its delay, and the start offset shifts the whole timeline.
 */
package unnamed

import androidx.compose.animation.core.RepeatMode

/**
 * Animation spec that plays [animationSpec] in an endless loop. Each iteration starts right after
 * the previous iteration finishes; with [RepeatMode.Reverse] every other iteration plays backwards.
 *
 * @param initialStartOffset offsets the start of the animation.
 */
class RepeatableAnimationSpec<V : AbstractFloatBuffer>(
    private val animationSpec: DurationSpec<V>,
    private val repeatMode: RepeatMode,
    initialStartOffset: AnimationStartOffset,
) : ValueCombiner<V> {

    private val iterationDurationNanos =
        (animationSpec.durationMillis + animationSpec.delayMillis) * 1_000_000L
    private val delayNanos = initialStartOffset.value * 1_000_000L

    private fun getRepeatedPlayTime(playTimeNanos: Long): Long {
        // Before the offset start the time clamps to 0, so the first frame is shown.
        if (playTimeNanos + delayNanos <= 0) {
            return 0
        }
        val iterationDurationNanos = iterationDurationNanos
        val totalPlaytime = playTimeNanos + delayNanos

        // Example with a 300 ms iteration: 700 ms falls in iteration 2 and plays 100 ms in; in
        // Reverse mode 400 ms falls in iteration 1 and maps to 600 − 400 = 200 ms.
        val iteration = totalPlaytime / iterationDurationNanos
        if (repeatMode == RepeatMode.Restart || iteration % 2 == 0L) {
            // Restart or iteration is even number (normal direction)
            return totalPlaytime - iterationDurationNanos * iteration
        } else {
            return iterationDurationNanos * (iteration + 1) - totalPlaytime
        }
    }

    override fun createWithHash(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
        return animationSpec.createWithHash(
            getRepeatedPlayTime(playTimeNanos),
            initialValue,
            targetValue,
            reverseIfRepeating(playTimeNanos, initialValue, initialVelocity, targetValue)
        )
    }

    private fun reverseIfRepeating(
        playTimeNanos: Long,
        initialValue: V,
        initialVelocity: V,
        targetValue: V
    ): V {
        val animationPlayTime = playTimeNanos + delayNanos
        val iterationDurationNanos = iterationDurationNanos
        // After the first iteration, the starting velocity is taken from the wrapped spec at the
        // end of an iteration instead of the caller's initial velocity.
        return if (animationPlayTime > iterationDurationNanos) {
            animationSpec.createWithSeed(
                iterationDurationNanos - delayNanos,
                initialValue,
                targetValue,
                initialVelocity
            )
        } else {
            initialVelocity
        }
    }

    override fun createWithSeed(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
        return animationSpec.createWithSeed(
            getRepeatedPlayTime(playTimeNanos),
            initialValue,
            targetValue,
            reverseIfRepeating(playTimeNanos, initialValue, initialVelocity, targetValue)
        )
    }

    /**
     * Long.MAX_VALUE is returned because the animation never finishes.
     */
    override fun computeHash(initialValue: V, targetValue: V, initialVelocity: V): Long {
        // Repeats without end
        return Long.MAX_VALUE
    }

    override fun isValid(): Boolean = true
}
