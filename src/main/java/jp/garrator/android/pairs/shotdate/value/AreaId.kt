/*
 * Id of a shot-date date area, as the server sends it.
 */
package jp.garrator.android.pairs.shotdate.value

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AreaId(override val rawValue: Long) : Parcelable, ShotDateAreaSpotId
