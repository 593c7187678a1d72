/*
 * Payload of a video change; both fields may be absent.
 */
package io.hce.message.models

import com.squareup.moshi.Json

data class MessageRevision1VideoChangedContent(
  @Json(name="sessionId")
  val sessionId: String? = null,
  @Json(name="enabled")
  val enabled: Boolean? = null
)
