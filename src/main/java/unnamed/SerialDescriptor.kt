/*
 * Describes the shape of a serializable type: its serial name, its kind and its indexed elements.
 * Lookups go both ways between element names and indices, and each index leads to that element's
 * descriptor, annotations and optional flag.
 */
package unnamed

import java.lang.annotation.Annotation

public interface SerialDescriptor {
	/**
	 * Serial name of the described class.
	 */
	public val serialName: String

	/**
	 * Kind of the described element.
	 */
	public val kind: SerialKind2


	/**
	 * Number of elements of the described class.
	 */
	public val elementsCount: Int

	/**
	 * Descriptor of the element at [index].
	 */
	public fun getElementDescriptor(index: Int): SerialDescriptor

	/**
	 * Annotations of the element at [index].
	 */
	public fun getElementAnnotations(index: Int): List<Annotation>

	/**
	 * Index of the element with the given [name].
	 */
	public fun getElementIndex(name: String): Int

	/**
	 * Name of the element at [index].
	 */
	public fun getElementName(index: Int): String

	/**
	 * Whether the element at [index] is optional.
	 */
	public fun isElementOptional(index: Int): Boolean

	/**
	 * Unless an implementation overrides these defaults, it reports no class annotations, a
	 * non-nullable type and a non-inline type.
	 */
	public val annotations: List<Annotation>
		get() = emptyList()

	public val isNullable: Boolean
		get() = false

	public val isInline: Boolean
		get() = false
}
