/*
 * Gathers Android helpers that find a context's lifecycle, load drawables, check a permission and
 * validate XML drawable resources. The drawable loaders throw IllegalStateException through error
 * when no drawable is returned.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.lifecycle.Lifecycle
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

fun findLifecycle(context: Context?): Lifecycle? {
    var current: Context? = context
    // Unwraps ContextWrapper layers through baseContext until a LifecycleHolder is reached; a null
    // context or one that is not a wrapper gives null.
    while (current !is LifecycleHolder) {
        if (current !is ContextWrapper) {
            return null
        }
        current = current.baseContext
    }
    return (current as LifecycleHolder).lifecycle
}

fun getDrawableOrThrow(context: Context, resId: Int): Drawable =
    DrawableLoader.getDrawable(context, resId)
        ?: error("Invalid resource ID: $resId")

fun getThemedDrawableOrThrow(
    resources: Resources,
    resId: Int,
    theme: Resources.Theme?
): Drawable = ResourcesCompat.getDrawable(resources, resId, theme)
    ?: error("Invalid resource ID: $resId")

fun hasPermission(context: Context, permission: String): Boolean {
    // True only when the permission is granted; any other result gives false.
    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}

@Throws(IOException::class, XmlPullParserException::class)
fun loadXmlDrawable(
    context: Context,
    resources: Resources,
    resId: Int
): Drawable {
    // The parser only checks that the resource has a start tag; the drawable itself is loaded
    // through resources with the context's theme.
    val parser = resources.getXml(resId)
    try {
        // Advance to first tag in the document.
        var eventType: Int
        do {
            eventType = parser.next()
        } while (eventType != XmlPullParser.START_TAG && eventType != XmlPullParser.END_DOCUMENT)
        // Requires the first tag to be START_TAG
        if (eventType != XmlPullParser.START_TAG) {
            throw XmlPullParserException("No start tag found.")
        }
    } finally {
        parser.close()
    }
    return getThemedDrawableOrThrow(resources, resId, context.theme)
}
