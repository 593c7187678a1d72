/*
 * A photo slot is loading, empty with a placeholder drawable, or filled with an image Uri.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.registerphoto

import android.net.Uri
import androidx.annotation.DrawableRes

internal sealed interface PhotoSlot {
    data object Loading : PhotoSlot
    data class Empty(
        @DrawableRes val imageRes: Int,
    ) : PhotoSlot

    data class NotEmptyPhoto(val imageUrl: Uri) : PhotoSlot
}
