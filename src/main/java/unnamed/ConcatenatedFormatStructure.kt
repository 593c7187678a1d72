/*
 * Combines a list of format structures into one value provider: primary() merges each structure's
 * primary, returning it directly when there is only one, and secondary() passes the list of
 * secondary chains to b. Equality and hashing depend only on the list.
 */
package unnamed

import kotlinx.datetime.internal.format.parser.b

open class ConcatenatedFormatStructure<T : Any>(formats: List<FormatStructure<in T>>) :
    ValueProvider<T> {

    /**
     * Unchecked cast from `in T` elements to T, so every member can be called uniformly.
     */
    @Suppress("UNCHECKED_CAST")
    val structures: List<FormatStructure<T>> = formats as List<FormatStructure<T>>

    override fun primary(): TypedHolder<T> =
        structures.map(FormatStructure<T>::primary)
            .let { if (it.size == 1) it.first() else CompositeFormatter(it) }

    override fun secondary(): OperationChain<T> = structures.map(FormatStructure<T>::secondary).b()

    override fun equals(other: Any?): Boolean =
        other is ConcatenatedFormatStructure<*> && structures == other.structures

    override fun hashCode(): Int = structures.hashCode()

    override fun toString(): String = structures.joinToString(", ", "ConcatenatedFormatStructure(", ")")
}
