/*
 * Closed set of limit states: three fixed states and two states that carry a remaining count.
 */
package unnamed

sealed class ShotDateLimitState {
    object Unavailable : ShotDateLimitState()
    object Unlimited : ShotDateLimitState()
    object Loading : ShotDateLimitState()
    data class RemainingFreeCount(val remainingCount: Int) : ShotDateLimitState()
    data class CountToDayUpperLimit(val remainingCount: Int) : ShotDateLimitState()
}
