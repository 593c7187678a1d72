/*
 * Turns an image URL into a sized request in toString by appending width and height query
 * parameters from the SizeSpec, plus fit when one applies.
 */
package unnamed

import android.net.Uri

data class ResizedImageUrl(
    val url: String?,
    val size: SizeSpec = SizeSpec.Medium(),
    val fit: ImageFit = ImageFit.Default
) {
    override fun toString(): String {
        // A null or empty url gives an empty string instead of a URL that holds only a query.
        return if (url.isNullOrEmpty()) {
            ""
        } else {
            Uri.parse(url).buildUpon()
                .appendQueryParameter("width", size.width.toString())
                .appendQueryParameter("height", size.height.toString())
                .apply {
                    // fit is added only when queryValue returns non-null, so ImageFit values
                    // without a query value leave it out.
                    fit.queryValue()?.let { appendQueryParameter("fit", it) }
                }
                .build()
                .toString()
        }
    }
}
