/*
 * The native app's version state from the server: whether this version is still available
 * (supported), whether it is the latest, and the version in the store. NativeVersionUseCase calls
 * for a forced update when it is neither.
 */
package unnamed

data class NativeVersionInfo(
    val available: Boolean,
    val latestVersion: Boolean,
    val storeVersion: String,
) {
    fun isLatest(): Boolean = latestVersion

    fun isSupported(): Boolean = available
}

/** The use case's name for the same state. */
typealias NativeVersionStatus = NativeVersionInfo
