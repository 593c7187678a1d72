/*
 * Flow operators that thin out rapid emissions, keeping either the first or the latest value in
 * each time window.
 */
package jp.garrator.android.pairs.core.main.legacy.android.extension

import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow

// Emits a value only if at least windowDuration milliseconds have passed since the last emitted one.
fun <T> Flow<T>.throttleFirst(windowDuration: Long): Flow<T> = flow {
    var lastEmissionTime = 0L
    collect { upstream ->
        val currentTime = System.currentTimeMillis()
        // With a window of 500, values at 1000, 1300 and 1600 ms emit only 1000 and 1600; skipped
        // values are dropped, not delayed.
        val mayEmit = currentTime - lastEmissionTime >= windowDuration
        if (mayEmit) {
            lastEmissionTime = currentTime
            emit(upstream)
        }
    }
}

// Emits the latest value, then waits for the window before taking the next conflated one.
fun <T> Flow<T>.throttleLatest(window: Duration): Flow<T> = flow {
    conflate().collect {
        emit(it)
        // While this suspends, conflate keeps only the newest upstream value, and that value is
        // emitted next.
        delay(window)
    }
}
