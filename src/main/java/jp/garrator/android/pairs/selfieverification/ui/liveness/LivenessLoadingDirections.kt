/*
 * Factories for the two loading-screen actions, each wrapping a fixed ActionIds constant in
 * CarouselSpecImpl with no other arguments.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import unnamed.ActionIds
import unnamed.BundleArgs
import unnamed.CarouselSpecImpl

class LivenessLoadingDirections {
    companion object {
        fun loadingAction(): BundleArgs = CarouselSpecImpl(ActionIds.loadingAction)
        fun retryAction(): BundleArgs = CarouselSpecImpl(ActionIds.retryAction)
    }
}
