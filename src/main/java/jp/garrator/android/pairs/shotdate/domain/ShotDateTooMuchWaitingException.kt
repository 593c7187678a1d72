/*
 * A sealed ShotDateException subtype whose errorMessage passes straight to the base.
 */
package jp.garrator.android.pairs.shotdate.domain

class ShotDateTooMuchWaitingException(
    errorMessage: String
) : ShotDateException(errorMessage)
