/*
 * Converts an image banner response to a source banner by parsing its image URL into a Uri; the
 * video banner object maps to null.
 */
package unnamed

import android.net.Uri

fun SearchGroupingBanner2.toSource(): SearchGroupingBanner? = when (this) {
    is SearchGroupingImageBannerResponse -> SearchGroupingBanner(
        id = this.id,
        imageUrl = Uri.parse(this.imageUrl),
        deepLink = this.link,
    )
    SearchGroupingVideoBannerResponse -> null
}
