/*
 * Reads a named value, exposes its converter, and optionally exposes a setter.
 */
package unnamed

interface PropertyAccessor<Target, Type> {
    fun getValue(): Type
    fun getConverter(): PropertyAccessor2<Target, Type>
    fun getSetter(): SelectionFilter<Target>?
    fun getName(): String
}
