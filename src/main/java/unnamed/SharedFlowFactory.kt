/*
 * One-off events that a view model or a store sends to its screen: a MutableEventFlow is a shared
 * flow that keeps no value, so each event reaches the collectors present when it is sent.
 * SharedFlowFactory makes one.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

typealias MutableEventFlow<T> = MutableSharedFlow<T>

object SharedFlowFactory {
    fun <T> create(): MutableEventFlow<T> = MutableSharedFlow()
}

/** A shared flow that replays its last replay events to a collector that comes later (a screen that starts after the view model sent). */
fun <T> createSharedFlow(replay: Int): MutableEventFlow<T> = MutableSharedFlow(replay = replay)
