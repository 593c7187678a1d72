/*
 * Rewrites resource URIs of the form package/type/name into package/id by looking the name up in
 * that package's resources, and returns null for any other URI.
 */
package unnamed

import android.content.ContentResolver
import android.net.Uri

/**
 * [Transformer] that rewrites `android.resource://` [Uri]s naming a resource by type and name
 * into ones that carry the numeric resource id.
 */
class AndroidResourceUriMapper : Transformer<Uri, Uri> {
    override fun transform(data: Uri, options: DecodeOptions): Uri? {
        if (!data.isAndroidResourceUri()) {
            return null
        }

        val packageName = data.authority.orEmpty()
        val resources = options.context.packageManager.getResourcesForApplication(packageName)
        val pathSegments = data.pathSegments
        val resourceType = pathSegments[0]
        val resourceName = pathSegments[1]
        val resourceId = resources.getIdentifier(resourceName, resourceType, packageName)
        // getIdentifier returns 0 when nothing matches, which makes check throw
        // IllegalStateException.
        check(resourceId != 0) { "Invalid android.resource URI: $data" }

        return Uri.parse("android.resource://${packageName}/$resourceId")
    }

    private fun Uri.isAndroidResourceUri(): Boolean {
        // Requiring exactly two segments rejects URIs that carry a single numeric id segment.
        return scheme == ContentResolver.SCHEME_ANDROID_RESOURCE && !authority.isNullOrBlank() &&
            pathSegments.size == 2
    }
}
