/*
 * Value holder whose equality, hash and text form depend only on contentClassifiers, which outside
 * code can read but not set.
 */
package unnamed

public class HumanLoopDataAttributes {
  public var contentClassifiers: List<FreeCondition>? = null
    private set

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as HumanLoopDataAttributes

    if (contentClassifiers != other.contentClassifiers) return false

    return true
  }

  public override fun hashCode(): Int {
    // A null list hashes to 0, consistent with equals treating two null lists as equal.
    var result = contentClassifiers?.hashCode() ?: 0
    return result
  }

  public override fun toString(): String = buildString {
    append("HumanLoopDataAttributes(")
    append("contentClassifiers=$contentClassifiers")
    append(")")
  }

  public companion object {
  }
}
