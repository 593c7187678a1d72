/*
 * Builds debug labels of the form name@hex, where the name is the given tag or else a name taken
 * from the object's Java class.
 */
package unnamed

object IdentityStringUtil {

    /**
     * Returns a string describing specified [obj]: the [tag], or the class name
     * when no tag is given, followed by the identity hash code of the instance in hex.
     *
     * Unlike [Any.toString], the result does not depend on an overridden [Any.hashCode],
     * which makes it convenient for telling instances apart while debugging.
     *
     * @param tag optional string which is associated to [obj] and printed instead of Java's class name
     */
    @JvmStatic
    fun describe(obj: Any, tag: String? = null): String {
        // Anonymous classes use the full binary name, such as Outer$1, rather than the simple
        // name.
        val name = tag ?: if (obj::class.java.isAnonymousClass) {
            obj.javaClass.name
        } else {
            obj.javaClass.simpleName
        }

        // 07x: lower case hex, zero-padded to at least 7 digits
        @Suppress("USELESS_CAST")
        val identityHash = "%07x".format(System.identityHashCode(obj) as Any)

        // For example, an instance of Foo with identity hash 0x1a2b yields Foo@0001a2b.
        return "$name@$identityHash"
    }
}
