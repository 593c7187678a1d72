/*
 * Maps a revision-1 kicked message with Moshi, whose fixed revision and type strings select single
 * enum constants, and whose content lists the removed sessions.
 */
package io.hce.message.models

import com.squareup.moshi.Json
import java.math.BigDecimal

data class MessageRevision1kicked(
  @Json(name="revision")
  val revision: Revision,
  @Json(name="timestamp")
  val timestamp: BigDecimal,
  @Json(name="type")
  val type: Type,
  @Json(name="content")
  val content: MessageRevision1kickedContent
) {
  enum class Revision(val value: String) {
    @Json(name="1")
    _1("1"),
  }
  /**
   * Only the "kicked" type string parses into this enum.
   */
  enum class Type(val value: String) {
    @Json(name="kicked")
    kicked("kicked"),
  }
}
