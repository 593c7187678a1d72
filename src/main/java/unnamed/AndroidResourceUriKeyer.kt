/*
 * Builds a string key for a Uri and adds a suffix taken from the current configuration to
 * android.resource URIs, so one resource URI yields different keys under different configurations.
 */
package unnamed

import android.content.ContentResolver
import android.net.Uri

/**
 * Keys `android.resource` URIs together with a value taken from the current resource configuration.
 */
class AndroidResourceUriKeyer : StringFormatter<Uri> {

    override fun format(uri: Uri, options: DecodeOptions): String {
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val configDiff = options.context.resources.configuration.configurationKey()
            "$uri-$configDiff"
        } else {
            // URIs with any other scheme use their plain string.
            uri.toString()
        }
    }
}
