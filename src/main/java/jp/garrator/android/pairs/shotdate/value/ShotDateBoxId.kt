/*
 * Id of a shot-date box (a time slot of a theme that users wait in), as the server sends it.
 */
package jp.garrator.android.pairs.shotdate.value

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShotDateBoxId(val rawValue: String) : Parcelable
