/*
 * Lists the directory entries whose names match a glob, all by default, and closes the stream
 * after copying them.
 */
package unnamed

import java.nio.file.Files
import java.nio.file.Path

open class DirectoryGlobs : PathOperations() {
    companion object {
        @JvmStatic
        fun Path.listMatching(glob: String = "*"): List<Path> {
            return Files.newDirectoryStream(this, glob).use {
                it.toList()
            }
        }
    }
}
