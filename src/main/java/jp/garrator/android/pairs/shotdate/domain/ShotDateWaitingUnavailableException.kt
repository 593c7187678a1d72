/*
 * A concrete ShotDateException case that carries only its errorMessage and no other data.
 */
package jp.garrator.android.pairs.shotdate.domain

class ShotDateWaitingUnavailableException(
    errorMessage: String
) : ShotDateException(errorMessage)
