/*
 * Holds a partner community's id and image address, built from a Community2 response by parsing
 * its imageUrl string into a Uri.
 */
package unnamed

import android.net.Uri

internal data class SearchGroupingPartnerCommunity(
    val id: Int,
    val imageUrl: Uri
) {

    internal companion object Factory {
        fun fromResponse(
            response: SearchGroupingPartnerResponse.Community
        ): SearchGroupingPartnerCommunity = SearchGroupingPartnerCommunity(
            id = response.id,
            imageUrl = Uri.parse(response.imageUrl)
        )
    }
}
