/*
 * Gives the android.resource URI of one of the app's resources, for a player to load it.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

object ResourceUriResolver {
    fun toUri(context: Context, resId: Int): Uri =
        Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$resId")
}
