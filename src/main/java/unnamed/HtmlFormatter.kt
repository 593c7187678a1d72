/*
 * Turns a string resource's HTML markup (bold, colour, line breaks) into styled text for a
 * TextView; the look confirmation dialog shows its message through it.
 */
package unnamed

import android.text.Spanned
import androidx.core.text.HtmlCompat

object HtmlFormatter {
    fun htmlFormat(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
