/*
 * Holds ICE server URLs, optional credentials, and creation and expiry times as longs.
 */
package unnamed

data class IceConfig(
    val urls: List<String>,
    val username: String?,
    val password: String?,
    val createdAt: Long,
    val expiredAt: Long
)
