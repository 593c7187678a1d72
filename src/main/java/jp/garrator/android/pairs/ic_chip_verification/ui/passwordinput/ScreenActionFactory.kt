/*
 * Builds the primary and secondary Carousel actions, each one a CarouselSpecImpl wrapping its
 * ActionIds entry.
 */
package jp.garrator.android.pairs.ic_chip_verification.ui.passwordinput

import unnamed.ActionIds
import unnamed.Carousel
import unnamed.CarouselSpecImpl

internal class ScreenActionFactory {
    companion object {
        fun createPrimary(): Carousel {
            return CarouselSpecImpl(ActionIds.primaryAction)
        }

        fun createSecondary(): Carousel {
            return CarouselSpecImpl(ActionIds.secondaryAction)
        }
    }
}
