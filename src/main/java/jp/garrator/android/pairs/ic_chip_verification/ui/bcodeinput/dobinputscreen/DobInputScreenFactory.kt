/*
 * Returns the BundleArgs for the date-of-birth input step: a CarouselSpecImpl of kind
 * CarouselSpecKind.DOB_INPUT.
 */
package jp.garrator.android.pairs.ic_chip_verification.ui.bcodeinput.dobinputscreen

import unnamed.BundleArgs
import unnamed.CarouselSpecImpl
import unnamed.CarouselSpecKind

class DobInputScreenFactory {

    companion object {
        fun createScreen(): BundleArgs {
            return CarouselSpecImpl(
                CarouselSpecKind.DOB_INPUT
            )
        }
    }
}
