/*
 * A ShotDateException case; a when over the sealed base must cover it.
 */
package jp.garrator.android.pairs.shotdate.domain

class ShotDateNotCheckInException(
    errorMessage: String
) : ShotDateException(errorMessage)
