/*
 * Factories for the two loading-screen actions, each wrapping a fixed ActionIds constant in
 * CarouselSpecImpl (Navigation's action-only directions) with no other arguments.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import androidx.navigation.NavDirections
import unnamed.ActionIds
import unnamed.CarouselSpecImpl

class LivenessLoadingDirections {
    companion object {
        fun loadingAction(): NavDirections = CarouselSpecImpl(ActionIds.loadingAction)
        fun retryAction(): NavDirections = CarouselSpecImpl(ActionIds.retryAction)
    }
}
