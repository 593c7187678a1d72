/*
 * Immutable banner record holding an id, an image Uri and a deep link that may be null.
 */
package unnamed

import android.net.Uri

data class SearchGroupingBanner(val id: String, val imageUrl: Uri, val deepLink: String?)
