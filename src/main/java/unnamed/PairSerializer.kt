/*
 * Encodes a PairInput as a structure with elements X and Y, in that order. Each is written as a
 * float only when non-null, so a null coordinate is left out of the output.
 */
package unnamed

fun serialize(serializer: StructureSerializer, input: PairInput) {
    val xElement = ElementDescriptor(ElementKind.ContextualKindObject, ElementName("X"))
    val yElement = ElementDescriptor(ElementKind.ContextualKindObject, ElementName("Y"))
    val schema = StructureSchema.Builder().apply {
        add(xElement)
        add(yElement)
    }.build()
    val composite = serializer.beginStructure(schema)
    input.x?.let {
        composite.encodeFloatElement(xElement, it.toFloat())
    }
    input.y?.let {
        composite.encodeFloatElement(yElement, it.toFloat())
    }
    composite.endStructure()
}
