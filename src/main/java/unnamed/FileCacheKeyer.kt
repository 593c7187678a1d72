/*
 * Builds a cache key from a file path. With includeModifiedTime set, the key becomes
 * path:lastModified, so changing the file changes the key.
 */
package unnamed

import java.io.File

/**
 * @param includeModifiedTime true to include the [File.lastModified] time in the generated key.
 * Set to `false` to skip I/O.
 */
internal class FileCacheKeyer(private val includeModifiedTime: Boolean) : StringFormatter<File> {

    override fun format(data: File, types: DecodeOptions): String {
        return if (includeModifiedTime) "${data.path}:${data.lastModified()}" else data.path
    }
}
