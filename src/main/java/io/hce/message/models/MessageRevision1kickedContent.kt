/*
 * Payload of a kick: the session ids and reason are required, while the description is optional.
 */
package io.hce.message.models

import com.squareup.moshi.Json

data class MessageRevision1kickedContent(
  @Json(name="kickedSessionIds")
  val kickedSessionIds: List<String>,
  @Json(name="reason")
  val reason: String,
  @Json(name="description")
  val description: String? = null
)
