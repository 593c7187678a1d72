/*
 * Describes a primitive serial type by its name and PrimitiveKind alone. It reports zero elements,
 * and every per-element query throws IllegalStateException through one shared helper. Equality and
 * hashing use only serialName and kind, so two descriptors built from the same pair are
 * interchangeable as map keys.
 */
package unnamed

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * A descriptor used for primitives such as [Int] and [String]; it has no elements.
 */
class PrimitiveSerialDescriptor(
    override val serialName: String,
    override val kind: PrimitiveKind,
) : SerialDescriptor {

    override val elementsCount: Int
        get() = 0

    /**
     * Because this returns Nothing, each override can use the call as its whole body without
     * producing a value of its declared return type.
     */
    private fun throwNoElements(): Nothing {
        throw IllegalStateException("Primitive descriptor does not have elements")
    }

    override fun getElementIndex(name: String): Int {
        throwNoElements()
    }

    override fun getElementName(index: Int): String {
        throwNoElements()
    }

    override fun getElementAnnotations(index: Int): List<Annotation> {
        throwNoElements()
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        throwNoElements()
    }

    override fun isElementOptional(index: Int): Boolean {
        throwNoElements()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrimitiveSerialDescriptor) return false
        return serialName == other.serialName && kind == other.kind
    }

    override fun hashCode(): Int {
        return serialName.hashCode() + kind.hashCode() * 31
    }

    override fun toString(): String {
        return "PrimitiveDescriptor($serialName)"
    }
}
