/*
 * Holds the values of a URI's host, token and device_id query parameters; any missing parameter
 * becomes an empty string.
 */
package unnamed

import android.net.Uri

data class FakeLoginInfo(
    val host: String,
    val pairsToken: String,
    val deviceId: String,
) {
    companion object Factory {
        fun fromUri(uri: Uri): FakeLoginInfo {
            return FakeLoginInfo(
                host = uri.getQueryParameter("host").orEmpty(),
                pairsToken = uri.getQueryParameter("token").orEmpty(),
                deviceId = uri.getQueryParameter("device_id").orEmpty()
            )
        }
    }
}
