/*
 * Id of a shot-date theme, as the server sends it.
 */
package jp.garrator.android.pairs.shotdate.value

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShotDateThemeId(val rawValue: Long) : Parcelable
