/*
 * Turns a wall-clock expiry instant into a remaining-time state that counts down on the monotonic
 * elapsed-realtime clock. timeUntil measures the gap from now once per expiry instant, and
 * rememberCountdownTimerState adds that gap to currentTime to get a monotonic deadline. A
 * lifecycle-bound coroutine then keeps rewriting the shared state from that deadline until the
 * stored value reaches zero.
 */
package jp.garrator.android.pairs.core.ui.compose.state

import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import java.time.Instant
import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Current time based on [SystemClock.elapsedRealtimeNanos], which is monotonic and not affected by wall-clock changes.
 */
public fun currentTime(): Duration = elapsedRealtime()

/**
 * Creates and remembers a [MutableState] holding the remaining time until [expireTime].
 *
 * The deadline is computed once against the monotonic clock, so each tick derives the remaining time
 * from that deadline instead of from the wall clock. Ticks run only while the lifecycle is at least
 * [Lifecycle.State.STARTED], via `repeatOnLifecycle`.
 *
 * @param expireTime the instant when the countdown expires
 * @param interval how often to emit updates; defaults to 1 second
 * @return a [MutableState] of the remaining duration that decreases over time until it reaches zero
 */
@Composable
public fun rememberCountdownTimerState(
    expireTime: Instant,
    interval: Duration = 1.seconds,
): MutableState<Duration> {
    val remainingAtStart = remember(expireTime) { timeUntil(expireTime) }
    // The deadline lives on the elapsed-realtime axis, so a wall-clock change after this point
    // does not shift the later ticks.
    val deadline = remember(expireTime) { currentTime() + remainingAtStart }
    val timeLeft =
        remember(remainingAtStart) { mutableStateOf(remainingAtStart) }
    val lifecycle = LocalLifecycleOwner.current

    // Restarts whenever the starting remainder or interval changes, cancelling the previous loop.
    LaunchedEffect(remainingAtStart, interval) {
        // Kept across lifecycle restarts so the tick phase carries over.
        var expectedTickAt = Duration.ZERO
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            while (isActive) {
                // Values are clamped when written, so zero is the lowest value and the point where
                // ticking ends.
                if (timeLeft.value <= Duration.ZERO) {
                    break
                }

                val elapsed = currentTime() - expectedTickAt
                val nextRemainingBestGuess = timeLeft.value - elapsed
                // If the guessed remainder is under one interval, the loop waits only that long so
                // the last tick lands at zero. Otherwise it waits until the next interval boundary
                // measured from expectedTickAt: with a 1s interval and 2.3s elapsed, the wait is
                // 1s - 0.3s = 0.7s.
                val nextTickDelay =
                    if (nextRemainingBestGuess < interval) {
                        nextRemainingBestGuess.coerceAtLeast(Duration.ZERO)
                    } else {
                        interval - (elapsed.inWholeNanoseconds % interval.inWholeNanoseconds).nanoseconds
                    }
                // Recorded before the delay so that the next pass measures its lateness against
                // this planned wake-up.
                expectedTickAt = currentTime() + nextTickDelay

                delay(nextTickDelay)

                val now = currentTime()
                // Derived from the fixed deadline rather than by subtracting intervals, so any
                // delay overshoot does not build up.
                timeLeft.value = (deadline - now).coerceAtLeast(Duration.ZERO)
            }
        }
    }
    return timeLeft
}

private fun elapsedRealtime(): Duration = SystemClock.elapsedRealtimeNanos().nanoseconds

/**
 * Return the duration between now and [expireTime].
 *
 * If [expireTime] is in the past, clamp to [Duration.ZERO].
 */
public fun timeUntil(expireTime: Instant): Duration {
    // Reads the wall clock, so changing the device clock changes the result. A past expireTime
    // gives a negative gap, which the clamp turns into zero.
    val delta = java.time.Duration.between(Instant.now(), expireTime)
    return delta.toNanos().nanoseconds.coerceAtLeast(Duration.ZERO)
}
