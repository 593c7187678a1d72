/*
 * Converts between a saved resource and a flat record of strings, URIs and a timestamp, in both
 * directions.
 */
package unnamed

import android.net.Uri
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.Resource.Resource
import jp.garrator.android.pairs.core.main.Resource.ResourceType

/**
 * Flat schema of a [Resource.SavedResource].
 */
data class ResourceSchema(
    val id: String,
    val type: String,
    val remoteUri: Uri,
    val localUri: Uri,
    val updatedAt: ZonedDateTime,
    val alt: String,
) {

    /**
     * Rebuilds the typed resource: the id string is wrapped back into Resource.ID and the type
     * string is looked up through ResourceType.fromValue.
     */
    fun toResource(): Resource.SavedResource {
        return Resource.SavedResource(
            id = Resource.ID(value = id),
            type = ResourceType.fromValue(type),
            remoteUri = remoteUri,
            localUri = localUri,
            updatedAt = updatedAt,
            alt = alt,
        )
    }

    companion object {

        /**
         * Inverse of toResource: unwraps the id and stores the type by its value, so a round trip
         * keeps every field as long as fromValue maps each stored value back to its type.
         */
        fun fromResource(resource: Resource.SavedResource): ResourceSchema {
            return ResourceSchema(
                id = resource.id.value,
                type = resource.type.value,
                remoteUri = resource.remoteUri,
                localUri = resource.localUri,
                updatedAt = resource.updatedAt,
                alt = resource.alt,
            )
        }
    }
}
