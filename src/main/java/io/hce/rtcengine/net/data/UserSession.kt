/*
 * Describes one user session within a Room; four fields are nullable but, lacking defaults, must
 * still be passed.
 */
package io.hce.rtcengine.net.data

import unnamed.JsonKey

data class UserSession(
  @JsonKey("id") val id: String,
  @JsonKey("userId") val userId: String,
  @JsonKey("sdkVersion") val sdkVersion: String,
  @JsonKey("shouldCreateOffer") val shouldCreateOffer: Boolean?,
  @JsonKey("msIds") val msIds: List<MsId>?,
  @JsonKey("type") val type: String,
  @JsonKey("leaderId") val leaderId: String?,
  @JsonKey("sdkConfig") val sdkConfig: SdkConfig?,
  @JsonKey("createdAt") val createdAt: Long
)
