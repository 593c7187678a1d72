/*
 * Inline wrapper over a Composer that public inline code can reach through PublishedApi.
 */
package unnamed

import androidx.compose.runtime.Composer

@JvmInline
value class SkippableUpdater<T> @PublishedApi internal constructor(
    @PublishedApi
    internal val composer: Composer
)
