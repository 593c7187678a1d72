/*
 * Holds an optional list of ids and a RelationshipType, and is created only through the nested
 * Builder. Set the builder's mutable ids and type, then call build, whose private constructor
 * reads both fields once. Equality, hashing and toString all use exactly these two fields.
 */
package unnamed

public class Relationship private constructor(builder: Builder) {
  public val ids: List<String>? = builder.ids

  /**
   * The type of relationship with [ids]
   */
  public val type: RelationshipType? = builder.type

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Relationship) return false

    if (ids != other.ids) return false
    if (type != other.type) return false

    return true
  }

  /**
   * Null fields hash as 0, so with both fields null the result is 31 * 0 + 0 = 0.
   */
  override fun hashCode(): Int {
    var result = ids?.hashCode() ?: 0
    result = 31 * result + (type?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = buildString {
    append("Relationship(")
    append("ids=$ids,")
    append("type=$type")
    append(")")
  }

  public class Builder {
    public fun self(): Builder = this

    public var ids: List<String>? = null

    public var type: RelationshipType? = null

    /**
     * Returns a new value object according to this builder's fields.
     */
    public fun build(): Relationship = Relationship(this)
  }

  public companion object
}
