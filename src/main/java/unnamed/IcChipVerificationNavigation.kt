/*
 * The IC chip verification graph that IcChipVerificationActivity sets on its nav host: the card's
 * password, the date of birth, expiry year and security code on it, the scan, and its result.
 */
package unnamed

import jp.garrator.android.pairs.R

val IcChipVerificationNavigation: Int get() = R.navigation.ic_chip_verification_nav_graph
