/*
 * Emits a tick at once and then after each interval, endlessly, until collection is cancelled;
 * each wait starts only after the collector handles the previous tick.
 */
package jp.garrator.android.pairs.core.main.util

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.time.Duration

object TickHelper {
    fun createTickFlow(interval: Duration): Flow<Unit> = flow {
        emit(Unit)
        while (true) {
            delay(interval.toMillis())
            emit(Unit)
        }
    }
}
