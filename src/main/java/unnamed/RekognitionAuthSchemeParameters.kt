/*
 * Holds auth scheme parameters built only through Builder. The one field, operationName, is copied
 * from the builder at construction and is required. Equality, hashing and text output depend only
 * on that name.
 */
package unnamed

public class RekognitionAuthSchemeParameters private constructor(builder: Builder) {
  /**
   * If the builder's operationName is still null, build throws IllegalArgumentException with this
   * message. So no instance can exist without it.
   */
  public val operationName: String = requireNotNull(builder.operationName) {
      "operationName is a required auth scheme parameter"
  }

  public companion object {
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RekognitionAuthSchemeParameters) return false

    if (operationName != other.operationName) return false

    return true
  }

  override fun hashCode(): Int {
    var result = operationName.hashCode()
    return result
  }

  override fun toString(): String = buildString {
    append("RekognitionAuthSchemeParameters(")
    append("operationName=$operationName)")
  }

  public class Builder {
    public var operationName: String? = null

    public fun build(): RekognitionAuthSchemeParameters = RekognitionAuthSchemeParameters(this)
  }
}
