/*
 * Describes a LinkedHashSet as list-like, with one element descriptor and a fixed serial name.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

internal class LinkedHashSetSerializer(elementDesc: SerialDescriptor) :
    ListLikeDescriptor(elementDesc, null) {
    override val serialName: String get() = "kotlin.collections.LinkedHashSet"
}
