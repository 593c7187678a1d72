/*
 * Where the IC chip error screen goes back to: a password error retries from the password, a wrong B code from the
 * codes printed on the card (the date of birth first).
 */
package unnamed

import jp.garrator.android.pairs.R

object ErrorDestinations {
    val retryDestination: Int = R.id.icChipVerificationPasswordInputFragment
    val helpDestination: Int = R.id.icChipVerificationDobInputFragment
}
