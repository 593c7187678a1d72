/*
 * Collects a descriptor's elements into four parallel lists that must stay index-aligned: name,
 * descriptor, annotations and optional flag for the same element share one index. A hash set
 * mirrors the names so duplicates are caught in constant time.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

public class SerialDescriptorBuilder(private val serialName: String) {

    public var annotations: List<Annotation> = emptyList()

    public val elementNames: MutableList<String> = mutableListOf()

    private val elementNameSet: MutableSet<String> = hashSetOf()

    public val elementDescriptors: MutableList<SerialDescriptor> = mutableListOf()

    public val elementAnnotations: MutableList<List<Annotation>> = mutableListOf()

    public val elementOptionals: MutableList<Boolean> = mutableListOf()

    public fun addElement(
        elementName: String,
        descriptor: SerialDescriptor,
        annotations: List<Annotation> = emptyList(),
        isOptional: Boolean = false
    ) {
        // HashSet.add returns false for a name already present, so require throws before any list
        // is changed, keeping all four lists the same length.
        require(elementNameSet.add(elementName)) {
            "Element with name '$elementName' is already registered in ${serialName}"
        }

        // These four appends always run together, so for example element 2 has its descriptor at
        // elementDescriptors[2].
        elementNames += elementName
        elementDescriptors += descriptor
        elementAnnotations += annotations
        elementOptionals += isOptional
    }
}
