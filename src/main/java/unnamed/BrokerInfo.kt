/*
 * Immutable value holding a URI, credentials, a version defaulting to v1, and two Long times.
 */
package unnamed

data class BrokerInfo(
    val uri: String,
    val login: String,
    val passcode: String,
    val version: String = "v1",
    val createdAt: Long,
    val expiredAt: Long
)
