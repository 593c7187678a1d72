/*
 * Holds an optional Gender4 value that can only be built through Builder, with equality, hash and
 * text all based on that one value.
 */
package unnamed

/**
 * A container for a known person gender.
 *
 * Currently has only one field: [Builder.type].
 */
public class KnownGender private constructor(builder: Builder) {
  /**
   * The value is copied at build time, so changing the builder afterwards leaves built instances
   * unchanged.
   */
  private val type: Gender4? = builder.type

  public companion object

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || javaClass != other.javaClass) return false
    other as KnownGender
    if (type != other.type) return false
    return true
  }

  /**
   * A null type hashes to 0, which matches equals, since equals treats two null types as equal.
   */
  override fun hashCode(): Int = type?.hashCode() ?: 0

  override fun toString(): String = buildString {
    append("KnownGender(")
    append("type=$type")
    append(")")
  }

  /**
   * A builder of [KnownGender]s.
   */
  public class Builder {
    public var type: Gender4? = null

    public fun build(): KnownGender = KnownGender(this)

    // Nothing to adjust; hands back this builder unchanged.
    public fun self(): Builder {
      return this
    }
  }
}
