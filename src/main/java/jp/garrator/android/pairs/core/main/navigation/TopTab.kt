/*
 * Lists the four top-level tabs as a Parcelable enum; declaration order fixes each ordinal.
 */
package jp.garrator.android.pairs.core.main.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class TopTab : Parcelable {
    Home,
    Incoming,
    Message,
    Other;

    companion object
}
