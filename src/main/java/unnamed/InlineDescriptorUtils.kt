/*
 * Tests whether a serial descriptor is inline and also matches either the holder's descriptor or
 * one of the four built-in unsigned descriptors.
 */
package unnamed

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor

fun isInlineUInt(descriptor: SerialDescriptor): Boolean {
  return descriptor.isInline && descriptor == InlineDescriptorHolder.getInlineDescriptor()
}

private val inlineDescriptors = setOf(
  ULong.serializer().descriptor,
  UShort.serializer().descriptor,
  UInt.serializer().descriptor,
  UByte.serializer().descriptor,
)

/**
 * The set compares by descriptor equality, so descriptors for ULong, UShort, UInt and UByte all
 * match. The isInline check runs first and short-circuits.
 */
fun isInlineUnsigned(descriptor: SerialDescriptor) = descriptor.isInline && inlineDescriptors.contains(descriptor)
