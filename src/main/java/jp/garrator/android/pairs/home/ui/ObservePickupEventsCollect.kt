/*
 * Sends every pickupViewModel event to a PickupEventCollector bound to this fragment, suspending
 * for as long as collection runs.
 */
package jp.garrator.android.pairs.home.ui

@Suppress("FunctionName", "NOTHING_TO_INLINE")
suspend inline fun HomeFragment.observePickupEventsCollect() {
    pickupViewModel.eventFlow.collect(HomeFragment.PickupEventCollector(this@observePickupEventsCollect))
}
