/*
 * Returns the NavDirections for the date-of-birth input step: a CarouselSpecImpl of kind
 * CarouselSpecKind.DOB_INPUT.
 */
package jp.garrator.android.pairs.ic_chip_verification.ui.bcodeinput.dobinputscreen

import unnamed.NavDirections
import unnamed.CarouselSpecImpl
import unnamed.CarouselSpecKind

class DobInputScreenFactory {

    companion object {
        fun createScreen(): NavDirections {
            return CarouselSpecImpl(
                CarouselSpecKind.DOB_INPUT
            )
        }
    }
}
