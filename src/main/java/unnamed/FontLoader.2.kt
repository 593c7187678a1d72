/*
 * Turns a ResourceFont into an Android Typeface by looking up its resource id through
 * ResourcesCompat. The blocking path returns the font directly, while the suspending path waits
 * for ResourcesCompat's callback and resumes the coroutine with the result or cancels it on
 * failure.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.font.ResourceFont
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object FontLoader {
    @JvmStatic
    fun loadTypeface(weight: ResourceFont, context: Context): Typeface {
        return loadTypefaceSync(weight, context)
    }

    @JvmStatic
    suspend fun loadTypefaceAsync(weight: ResourceFont, context: Context) =
        loadTypefaceSuspend(weight, context)

    /**
     * The non-null assertion throws a NullPointerException if getFont returns null.
     */
    private fun loadTypefaceSync(weight: ResourceFont, context: Context): Typeface {
        return ResourcesCompat.getFont(
            context,
            weight.resId,
        )!!
    }

    private suspend fun loadTypefaceSuspend(weight: ResourceFont, context: Context): Typeface {
        // The coroutine stays suspended until one of the two callback methods runs.
        return suspendCancellableCoroutine { continuation ->
            ResourcesCompat.getFont(
                context,
                weight.resId,
                object : ResourcesCompat.FontCallback() {
                    override fun onFontRetrieved(typeface: Typeface) {
                        continuation.resume(typeface)
                    }

                    // Cancels the wait with an IllegalStateException that names the font and the
                    // numeric reason code.
                    override fun onFontRetrievalFailed(reason: Int) {
                        continuation.cancel(IllegalStateException("Unable to load font $weight (reason=$reason)"))
                    }
                },
                null,
            )
        }
    }
}
