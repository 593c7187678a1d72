/*
 * A ShotDateException case; errorMessage goes to the base, and Throwable.message stays null.
 */
package jp.garrator.android.pairs.shotdate.domain

class ShotDateRoomLimitExceededException(
    errorMessage: String
) : ShotDateException(errorMessage)
