/*
 * Keeps one process-wide instance of each Compose typeface cache, created when the file's class
 * initializes.
 */
package unnamed

import androidx.compose.ui.text.font.AsyncTypefaceCache
import androidx.compose.ui.text.font.TypefaceRequestCache

private val typefaceRequestCache = TypefaceRequestCache()

private val asyncTypefaceCache = AsyncTypefaceCache()

/**
 * Every caller gets the same instance, so cached typefaces are shared.
 */
internal fun getAsyncTypefaceCache(): AsyncTypefaceCache {
    return asyncTypefaceCache
}

internal fun getTypefaceRequestCache(): TypefaceRequestCache {
    return typefaceRequestCache
}
