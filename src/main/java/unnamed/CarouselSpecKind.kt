/*
 * The IC chip flow's steps as action ids for CarouselSpecImpl: after the date of birth comes the expiry year, after the
 * expiry year the security code. Carousel is the type the password screen's factory gives its two ways on under.
 */
package unnamed

import jp.garrator.android.pairs.R

typealias Carousel = NavDirections

object CarouselSpecKind {
    val DOB_INPUT: Int = R.id.action_to_expiry_year
}

object DestinationType {
    val EXPIRY_YEAR: Int = R.id.action_to_security_code
}
