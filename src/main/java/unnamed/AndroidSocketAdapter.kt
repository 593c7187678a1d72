/*
 * Configures TLS sockets on Android 10 and later through android.net.ssl.SSLSockets. It enables
 * session tickets, sets the ALPN protocol list and reads back the negotiated protocol. The
 * companion checks the platform and the SDK level, so callers only get an adapter where these APIs
 * exist.
 */
package unnamed

import android.net.ssl.SSLSockets
import android.os.Build
import app.rtc.engine.http.Protocol
import java.io.IOException
import javax.net.ssl.SSLSocket

class AndroidSocketAdapter : SocketAdapter {

	override fun isSupportedSocket(sslSocket: SSLSocket): Boolean = SSLSockets.isSupportedSocket(sslSocket)

	override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
		val protocol = sslSocket.applicationProtocol

		return when {
			// A missing negotiated protocol, whether reported as null or as an empty string,
			// becomes null.
			protocol.isNullOrEmpty() -> null
			else                     -> protocol
		}
	}

	override fun configureTls(
		sslSocket: SSLSocket,
		hostname: String?,
		protocols: List<Protocol>
	) {
		try {
			SSLSockets.setUseSessionTickets(sslSocket, true)

			// Reads the current parameters, replaces only the application protocols, and assigns
			// the parameters back to the socket.
			sslSocket.sslParameters = sslSocket.sslParameters.apply {
				applicationProtocols = protocols.map { it.toString() }.toTypedArray()
			}
		} catch (iae: IllegalArgumentException) {
			// Rethrown as IOException so that callers handle it like any other I/O failure.
			throw IOException("Android internal error", iae)
		}
	}

	override fun isAvailable(): Boolean = isSdkSupported

	companion object AdapterFactory {

		val isSdkSupported: Boolean
			get() {
				// SSLSockets needs API level 29, so older devices get null from buildIfSupported.
				return Platform.isAndroid && Build.VERSION.SDK_INT >= 29
			}

		fun buildIfSupported(): SocketAdapter? = if (isSdkSupported) AndroidSocketAdapter() else null
	}
}
