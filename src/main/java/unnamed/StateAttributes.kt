/*
 * Each set holds one "state" entry and is built once when the object initializes, so all callers
 * share the same instance.
 */
package unnamed

/** Provides cached attribute sets for the different states. */
object StateAttributes {

  val acquired: Attributes = AttributesBuilder().apply { put("state", "acquired") }.build()

  val idle: Attributes = AttributesBuilder().apply { put("state", "idle") }.build()

  val inFlight: Attributes = AttributesBuilder().apply { put("state", "in-flight") }.build()

  val queued: Attributes = AttributesBuilder().apply { put("state", "queued") }.build()
}
