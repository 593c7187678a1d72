/*
 * Serial descriptor for an inline value class with exactly one element. It reports isInline as
 * true and overrides equality to match descriptors structurally.
 */
package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The constant 1 passed to the superclass is the element count, since an inline class wraps a
 * single value.
 */
@OptIn(InternalSerializationApi::class)
class InlineSerialDescriptor(
    name: String,
    generatedSerializer: GeneratedSerializer<*>
) : PluginGeneratedSerialDescriptor(
    name,
    generatedSerializer,
    1
) {
  override val isInline: Boolean = true

  // equals compares serial names and element kinds, not serializers
  override fun equals(other: Any?): Boolean {
    return if (this === other) {
      true
    } else {
      // Type parameter descriptors are compared as array contents. Each element pair must match in
      // both serial name and kind, so two descriptors with the same name but a differently kinded
      // inner element are unequal.
      other is InlineSerialDescriptor && other.isInline && this.serialName == other.serialName && this.typeParameterDescriptors.contentEquals(other.typeParameterDescriptors) && this.elementsCount == other.elementsCount && (0 until this.elementsCount).all { index -> this.getElementDescriptor(index).serialName == other.getElementDescriptor(index).serialName && this.getElementDescriptor(index).kind == other.getElementDescriptor(index).kind }
    }
  }

  override fun hashCode(): Int {
    return super.hashCode() * 31
  }
}
