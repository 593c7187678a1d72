package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.MissingFieldException

/**
 * Throws an exception indicating that there were missing fields in the reading process.
 */
fun throwMissingFields(seenArray: IntArray, goldenMaskArray: IntArray, descriptor: SerialDescriptor) {
    val list = ArrayList<String>()
    for (idx in goldenMaskArray.indices) {
        val golden = goldenMaskArray[idx]
        val missingFields = golden and seenArray[idx].inv()
        if (missingFields == 0) continue
        for (bitIdx in 0 until Int.SIZE_BITS) {
            if (missingFields and (1 shl bitIdx) != 0) list.add(descriptor.getElementName(idx * Int.SIZE_BITS + bitIdx))
        }
    }
    throw MissingFieldException(list, descriptor.serialName)
}

/**
 * Throws an exception indicating that there were missing fields in the reading process for a specific mask.
 *
 * @param seenMask The mask indicating which fields were seen during the reading process.
 * @param goldenMask The mask indicating which fields are expected to be present.
 * @param descriptor The descriptor for the serial data being processed.
 */
fun throwMissingFieldsForMask(seenMask: Int, goldenMask: Int, descriptor: SerialDescriptor) {
    val list = ArrayList<String>()
    val missingFields = goldenMask and seenMask.inv()
    for (bitIdx in 0 until Int.SIZE_BITS) {
        if (missingFields and (1 shl bitIdx) != 0) list.add(descriptor.getElementName(bitIdx))
    }
    throw MissingFieldException(list, descriptor.serialName)
}
