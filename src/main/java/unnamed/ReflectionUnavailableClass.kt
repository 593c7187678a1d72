/*
 * Represents a Java class as a TypeProvider when Kotlin reflection is unavailable. Equality and
 * hashing use only the class, so two instances with different moduleName values compare equal.
 */
package unnamed

public class ReflectionUnavailableClass(jClass: Class<*>, private val moduleName: String): TypeProvider {
    override val type: Class<*> = jClass

    override fun equals(other: Any?): Boolean {
        return other is ReflectionUnavailableClass && type == other.type
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun toString(): String {
        return "$type (Kotlin reflection is not available)"
    }
}
