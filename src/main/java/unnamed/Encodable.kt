/*
 * Holds one string in decoded and encoded form, together with the encoding that produced the pair,
 * and provides a shared empty instance.
 */
package unnamed

public class Encodable(
  public val decoded: String,
  public val encoded: String,
  private val encoding: Encoding2
) {

  /**
   * Computed once at construction; true only when both strings are empty.
   */
  public val isEmpty: Boolean =
    decoded.isEmpty() && encoded.isEmpty()

  public val isNotEmpty: Boolean =
    !isEmpty

  public fun reencode(
    newEncoding: Encoding2
  ): Encodable {
    return newEncoding.encodeToPair(decoded)
  }

  /**
   * Equality compares only decoded and encoded. Two instances that differ only in encoding are
   * equal, which matches hashCode.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }

    // Check instance
    if (other is Encodable) {
      return when {
        decoded != other.decoded -> false
        encoded != other.encoded -> false
        else -> true
      }
    } else {
      return false
    }
  }

  public override fun hashCode(): Int {
    return (31 * decoded.hashCode()) + encoded.hashCode()
  }

  public override fun toString(): String {
    return "Encodable(decoded=$decoded, encoded=$encoded, encoding=${encoding.name})"
  }

  public companion object {
    private val EMPTY = Encodable(
      decoded = "",
      encoded = "",
      encoding = Encoding2.noEncoding
    )

    /**
     * Returns the same instance on every access.
     */
    val empty: Encodable get() {
      return EMPTY
    }
  }
}
