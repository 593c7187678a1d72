/*
 * Describes a user's device by its platform, device type and network list.
 */
package io.hce.rtcengine.net.data

data class UserDeviceInfo(
  val platform: String,
  val deviceType: String,
  val network: List<String>
)
