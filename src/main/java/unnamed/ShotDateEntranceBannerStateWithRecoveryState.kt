/*
 * Pairs a check-in banner state with a flag for whether recovery happened.
 */
package unnamed

data class ShotDateEntranceBannerStateWithRecoveryState(
    val bannerState: CheckInState,
    val hasRecovered: Boolean,
)
