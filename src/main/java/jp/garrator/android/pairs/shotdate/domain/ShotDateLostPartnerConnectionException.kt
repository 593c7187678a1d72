/*
 * A sealed ShotDateException case that hands errorMessage to the base unchanged.
 */
package jp.garrator.android.pairs.shotdate.domain

class ShotDateLostPartnerConnectionException(
    errorMessage: String
) : ShotDateException(errorMessage)
