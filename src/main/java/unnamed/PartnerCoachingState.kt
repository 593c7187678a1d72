/*
 * Records whether the coaching view was shown; the default is that it was not.
 */
package unnamed

data class PartnerCoachingState(val hasShownCoachingTappyView: Boolean) : ProfileMarker {
    companion object {
        fun getDefault() = PartnerCoachingState(hasShownCoachingTappyView = false)
    }
}
