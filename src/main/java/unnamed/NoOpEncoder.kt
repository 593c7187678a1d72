/*
 * Accepts every encode call and drops the value, so a serializer can run to its end with no
 * output. AbstractEncoder routes structure and element calls into these empty primitives.
 */
package unnamed

import kotlinx.serialization.encoding.AbstractEncoder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

// Encoder that silently discards every value written to it.
internal object NoOpEncoder : AbstractEncoder() {
  override val serializersModule: SerializersModule = EmptySerializersModule()

  override fun encodeBoolean(value: Boolean) {}
  override fun encodeByte(value: Byte) {}
  override fun encodeShort(value: Short) {}
  override fun encodeInt(value: Int) {}
  override fun encodeLong(value: Long) {}
  override fun encodeFloat(value: Float) {}
  override fun encodeDouble(value: Double) {}
  override fun encodeChar(value: Char) {}
  override fun encodeString(value: String) {}
  override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) {}
  override fun encodeNull() {}
  /**
   * Replaces the inherited encodeValue, which throws, so no value type fails.
   */
  override fun encodeValue(value: Any) {}
}
