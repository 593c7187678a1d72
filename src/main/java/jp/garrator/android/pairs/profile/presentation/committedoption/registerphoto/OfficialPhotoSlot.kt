/*
 * An official photo slot is either empty or holds the Uri of an image to show.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.registerphoto

import android.net.Uri

internal sealed interface OfficialPhotoSlot {
    data object Empty : OfficialPhotoSlot
    data class NotEmpty(
        val imageUrl: Uri,
    ) : OfficialPhotoSlot
}
