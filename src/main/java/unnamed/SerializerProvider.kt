/*
 * Supplies a KSerializer when given the serializers of a type's arguments, through two sealed
 * variants. The constant variant ignores the arguments and returns one stored serializer. The
 * function variant passes the arguments to a stored factory. Both keep their value in lateinit
 * properties with private setters, so reading one before it is assigned throws.
 */
package unnamed

import kotlinx.serialization.KSerializer

public sealed class SerializerProvider {
    public abstract fun createSerializer(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>

    public class ConstantSerializerProvider protected constructor() : SerializerProvider() {
        override fun createSerializer(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> {
            return serializer
        }

        // Two constant providers are equal when their serializers are equal, which matches
        // hashCode.
        override fun equals(other: Any?): Boolean {
            return if (other is ConstantSerializerProvider) {
                other.serializer == this.serializer
            } else {
                false
            }
        }

        override fun hashCode(): Int {
            return this.serializer.hashCode()
        }

        public lateinit var serializer: KSerializer<*>
            private set
    }

    public class FunctionSerializerProvider protected constructor() : SerializerProvider() {
        override fun createSerializer(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> {
            return serializerFactory.invoke(typeArgumentsSerializers)
        }

        public lateinit var serializerFactory: ((List<KSerializer<*>>) -> KSerializer<*>)
            private set
    }
}
