/*
 * Groups several TypedHolder values for T behind one TypedHolder of its own.
 */
package unnamed

class CompositeFormatter<in T>(private val formatters: List<TypedHolder<T>>) : TypedHolder<T> {

}
