/*
 * A failed ICE candidate gathering, as the peer connection observer hears of it: the local address
 * and port, the STUN/TURN server's URL, and its error code and text.
 */
package unnamed

data class IceCandidateErrorInfo(
    val address: String?,
    val port: Int,
    val url: String?,
    val errorCode: Int,
    val errorText: String?,
)
