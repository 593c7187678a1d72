/*
 * Join request with device info and msIds; type defaults to DEFAULT and leaderId to null.
 */
package io.hce.rtcengine.net.data

data class ReqJoinRoom(
    val userDeviceInfo: UserDeviceInfo,
    val msIds: List<MsId>,
    val type: String = "DEFAULT",
    val leaderId: String? = null,
    val sdkConfig: SdkConfig = SdkConfig()
)
