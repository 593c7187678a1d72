/*
 * Gives the expiry-year step a navigation target: a CarouselSpecImpl for
 * DestinationType.EXPIRY_YEAR, typed as NavDirections.
 */
package jp.garrator.android.pairs.ic_chip_verification.ui.bcodeinput.exirydateinputscreen

import unnamed.CarouselSpecImpl
import unnamed.DestinationType
import unnamed.NavDirections

internal class ExpiryYearInputScreen {
	companion object {
		fun create(): NavDirections {
			return CarouselSpecImpl(DestinationType.EXPIRY_YEAR)
		}
	}
}
