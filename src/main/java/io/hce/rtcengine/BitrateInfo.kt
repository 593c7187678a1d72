/*
 * Pairs a high or low quality mode with the remote user session it applies to.
 */
package io.hce.rtcengine

class BitrateInfo(
    val mode: Mode,
    val remoteUserSessionId: String
) {
    enum class Mode {
        HIGH,
        LOW,
    }
}
