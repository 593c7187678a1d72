/*
 * Names a URL scheme with its default port, or -1 when it has none. The companion holds HTTP,
 * HTTPS, WS and WSS. parseScheme matches exactly, then in lower case, and otherwise builds a new
 * scheme with port -1.
 */
package unnamed

internal class UrlScheme(
  /**
   * この scheme の名前
   */
  val protocolName: String,
  /**
   * この scheme のデフォルトのポート。
   * 無ければ、 -1
   */
  val defaultPort: Int,
) {
  companion object {
    val HTTPS = UrlScheme("https", 443)

    val HTTP = UrlScheme("http", 80)

    val WS = UrlScheme("ws", 80)

    val WSS = UrlScheme("wss", 443)

    val schemesByName: Map<String, UrlScheme> = listOf(HTTP, HTTPS, WS, WSS).associateBy { it.protocolName }

    fun parseScheme(scheme: String): UrlScheme {
      return when {
        scheme in schemesByName.keys ->
          schemesByName[scheme]
        // "HTTPS" resolves to the HTTPS constant (443), while "FTP" falls to the else branch with
        // its original case kept. The !! never throws, since every branch yields a value.
        scheme.lowercase() in schemesByName.keys ->
          schemesByName[scheme.lowercase()]
        else -> UrlScheme(scheme, -1)
      }!!
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UrlScheme) return false

    if (protocolName != other.protocolName) return false
    if (defaultPort != other.defaultPort) return false

    return true
  }

  override fun hashCode(): Int {
    var result = protocolName.hashCode()
    result = 31 * result + defaultPort.hashCode()
    return result
  }

  override fun toString(): String {
    return "Scheme(protocolName=$protocolName, defaultPort=$defaultPort)"
  }
}
