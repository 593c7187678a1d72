/*
 * Models a remote resource in two stages. Unsaved knows only its remote Uri, and toSavedResource
 * turns it into a Saved by copying every field and adding the local Uri.
 */
package jp.garrator.android.pairs.core.main.Resource

import android.net.Uri
import android.os.Parcelable
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize

sealed class Resource {
    data class Unsaved(
        val id: ID,
        val type: ResourceType,
        val remoteUri: Uri,
        val updatedAt: ZonedDateTime,
        val alt: String,
    ) : Resource() {
        fun toSavedResource(localUri: Uri): Saved = Saved(
            id = id,
            type = type,
            remoteUri = remoteUri,
            updatedAt = updatedAt,
            alt = alt,
            localUri = localUri,
        )
    }

    data class Saved(
        val id: ID,
        val type: ResourceType,
        val remoteUri: Uri,
        val updatedAt: ZonedDateTime,
        val alt: String,
        val localUri: Uri,
    ) : Resource()

    /**
     * Only ID is Parcelable, so it alone can be written to a Parcel or Bundle; Unsaved and Saved
     * cannot.
     */
    @Parcelize
    data class ID(
        val value: String,
    ) : Parcelable
}
