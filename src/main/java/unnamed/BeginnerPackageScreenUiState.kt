/*
 * Immutable screen state for a beginner package offer, with loading off by default.
 */
package unnamed

import java.time.Instant

data class BeginnerPackageScreenUiState(
    val points: Int,
    val price: Int,
    val countDownTimerExpireTime: Instant,
    val isBeginnerPackageInactive: Boolean,
    val isLoading: Boolean = false
)
