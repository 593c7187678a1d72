/*
 * Models a remote resource in two stages. UnsavedResource knows only its remote Uri, and
 * toSavedResource turns it into a SavedResource by copying every field and adding the local Uri.
 */
package jp.garrator.android.pairs.core.main.Resource

import android.net.Uri
import android.os.Parcelable
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize

sealed class Resource {
    data class UnsavedResource(
        val id: ID,
        val type: ResourceType,
        val remoteUri: Uri,
        val updatedAt: ZonedDateTime,
        val alt: String,
    ) : Resource() {
        fun toSavedResource(localUri: Uri): SavedResource = SavedResource(
            id = id,
            type = type,
            remoteUri = remoteUri,
            updatedAt = updatedAt,
            alt = alt,
            localUri = localUri,
        )
    }

    data class SavedResource(
        val id: ID,
        val type: ResourceType,
        val remoteUri: Uri,
        val updatedAt: ZonedDateTime,
        val alt: String,
        val localUri: Uri,
    ) : Resource()

    /**
     * Only ID is Parcelable, so it alone can be written to a Parcel or Bundle; UnsavedResource
     * and SavedResource cannot.
     */
    @Parcelize
    data class ID(
        val value: String,
    ) : Parcelable
}
