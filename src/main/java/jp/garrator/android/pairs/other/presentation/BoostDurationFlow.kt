/*
 * When enabled, yields a flow of a single null; otherwise boostDurationStore's Rx source is
 * adapted with asFlow.
 */
package jp.garrator.android.pairs.other.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.rx2.asFlow
import unnamed.BoostDuration

fun OtherViewModel.boostDurationFlow(isEnabled: Boolean): Flow<BoostDuration?> {
    return when (isEnabled) {
        true -> flowOf(null)
        false -> boostDurationStore.observeDurations().asFlow()
    }
}
