/*
 * Contract for suspending string loads by URL; loaders must be closable.
 */
package unnamed

import java.io.Closeable

interface StringLoader : Closeable {
    suspend fun load(url: String): String?
}
