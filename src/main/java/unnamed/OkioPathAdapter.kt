/*
 * Builds a process coordinator from the string form of a value derived from an okio Path.
 */
package unnamed

import okio.Path

object OkioPathAdapter {
    @JvmStatic
    fun adapt(path: Path): ProcessCoordinator {
        return DataStoreCoordinatorFactory.create(path.k().toString())
    }
}
