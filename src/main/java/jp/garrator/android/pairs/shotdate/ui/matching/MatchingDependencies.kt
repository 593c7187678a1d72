/*
 * Gives a default BundleArgs, a carousel spec built from the matching action id.
 */
package jp.garrator.android.pairs.shotdate.ui.matching

import unnamed.ActionIds
import unnamed.BundleArgs
import unnamed.CarouselSpecImpl

class MatchingDependencies {

    companion object {
        fun createDefault(): BundleArgs = CarouselSpecImpl(
            ActionIds.matchingAction
        )
    }
}
