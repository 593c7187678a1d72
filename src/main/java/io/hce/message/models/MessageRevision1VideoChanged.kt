/*
 * Maps a revision-1 video-changed message with Moshi: the revision and type strings must match the
 * single enum constants, and content holds the change.
 */
package io.hce.message.models

import com.squareup.moshi.Json
import java.math.BigDecimal

data class MessageRevision1VideoChanged(
  @Json(name="revision")
  val revision: Revision,
  @Json(name="timestamp")
  val timestamp: BigDecimal,
  @Json(name="type")
  val type: Type,
  @Json(name="content")
  val content: MessageRevision1VideoChangedContent
) {
  /**
   * Moshi rejects any revision string other than "1"; value repeats it for use in code.
   */
  enum class Revision(val value: String) {
    @Json(name="1")
    _1("1"),
  }
  enum class Type(val value: String) {
    @Json(name="video-changed")
    videoMinusChanged("video-changed"),
  }
}
