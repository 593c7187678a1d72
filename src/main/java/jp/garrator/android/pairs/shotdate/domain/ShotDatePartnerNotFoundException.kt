/*
 * A concrete ShotDateException that adds no state beyond the inherited errorMessage.
 */
package jp.garrator.android.pairs.shotdate.domain

class ShotDatePartnerNotFoundException(
    errorMessage: String
) : ShotDateException(errorMessage)
