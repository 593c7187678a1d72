/*
 * Value object built only through its nested Builder: set name, then build copies it into a
 * private field. Equality requires the exact same class and equal names.
 */
package unnamed

class LabelAlias private constructor(builder: Builder) {
  private val name: String? = builder.name

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || javaClass != other.javaClass) return false
    other as LabelAlias
    if (name != other.name) return false
    return true
  }

  override fun hashCode(): Int {
    // A null name hashes to 0, which matches equals, where two null names compare equal.
    return name?.hashCode() ?: 0
  }

  override fun toString(): String {
    return (StringBuilder("LabelAlias(").also { s ->
          s.append("name=").append(name)
        }
        .append(")"))
        .toString()
  }

  class Builder {
    var name: String? = null

    /**
     * Returns this same Builder instance and changes nothing, so calls can be chained.
     */
    fun self(): Builder = this@Builder

    fun build(): LabelAlias {
      return LabelAlias(this)
    }
  }

  companion object
}
