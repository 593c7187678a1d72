/*
 * Switches a flow of paid flags to a one second tick flow, and flatMapLatest cancels the running
 * ticker whenever a new flag arrives.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import java.time.Duration

import jp.garrator.android.pairs.core.main.util.TickHelper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest

// Ticks once per second while paid, otherwise emits nothing.
private fun Flow<Boolean>.reactionTicks(): Flow<Unit> = flatMapLatest { isPaid ->
    if (isPaid) {
        // A repeated true also cancels the ticker and starts it again.
        TickHelper.createTickFlow(interval = Duration.ofSeconds(1))
    } else {
        emptyFlow()
    }
}
