/*
 * Id of a date spot inside a shot-date area, as the server sends it.
 */
package jp.garrator.android.pairs.shotdate.value

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SpotId(override val rawValue: Long) : Parcelable, ShotDateAreaSpotId
