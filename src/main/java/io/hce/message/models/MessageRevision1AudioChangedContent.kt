/*
 * Payload of an audio change; both fields may be absent.
 */
package io.hce.message.models

import com.squareup.moshi.Json

data class MessageRevision1AudioChangedContent(
  @Json(name="sessionId")
  val sessionId: String? = null,
  @Json(name="enabled")
  val enabled: Boolean? = null
)
