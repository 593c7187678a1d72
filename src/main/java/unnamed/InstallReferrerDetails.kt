package unnamed

/**
 * Holds install referrer data: the referrer URL, click time and install time, each of which may be
 * absent.
 */
internal data class InstallReferrerDetails(
    val referrerUrl: String?,
    val referrerClickTime: Long?,
    val appInstallTime: Long?,
)
