/*
 * Declares suspending read and write for non-null T values, where write may throw IOException.
 */
package unnamed

import java.io.IOException

public interface DataFetcher<T : Any> {

    public val value: T

    @Throws(IOException::class)
    public suspend fun write(item: T, target: WriteTarget)

    public suspend fun read(source: ReadSource): T
}
