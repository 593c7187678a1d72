/*
 * A sealed ShotDateException subtype that only forwards its errorMessage to the base.
 */
package jp.garrator.android.pairs.shotdate.domain

class ShotDateOverTimeException(
    errorMessage: String
) : ShotDateException(errorMessage)
