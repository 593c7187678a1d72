/*
 * PRIMED primes the review; ASK plays a review event on the like list or reports failure; other
 * states are ignored.
 */
package jp.garrator.android.pairs.likefrompartner.ui

internal class ViewCreatedSecondCollector(
    private val fragment: LikeFromPartnerFragment,
) {

    suspend fun collect(value: ReviewState) {
        when (value) {
            ReviewState.PRIMED -> fragment.tryPrimeReviewIfNeeded()
            ReviewState.ASK -> {
                if (InAppReviewRequester.canRequestFlow(fragment.requireContext())) {
                    fragment.viewModelOf().markAskStateStarted()
                    // Duration is an item-mode profile for the activity's device tier, with motion
                    // reduction off, passed through cappedForRuntime.
                    val duration = InAppReviewAnimationProfile.cappedForRuntime(
                        InAppReviewAnimationFactory.buildProfile(
                            context = fragment.requireContext(),
                            mode = InAppReviewMode.ITEM,
                            deviceTier = fragment.mainActivity.deviceTier,
                            reduceMotion = false,
                        ),
                    )
                    fragment.binding.likeList.run {
                        val style = InAppReviewAnimationController.buildEventStyle(
                            context = fragment.requireContext(),
                            mode = InAppReviewMode.ITEM,
                        )
                        // Directors are InAppReviewEventDirector plus the fragment's
                        // onceReviewDirectors; set union drops duplicates.
                        requestInAppReviewEvent(
                            style,
                            duration,
                            setOf(InAppReviewEventDirector::class.java) + fragment.onceReviewDirectors,
                        )
                    }
                } else {
                    // Reached only when canRequestFlow is false, so the ask is never marked
                    // started.
                    fragment.onFailedInAppReview()
                }
            }
            else -> Unit
        }
    }
}
