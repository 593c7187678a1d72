/*
 * Adapts any value and a function that writes it into the SdkSerializable interface.
 */
package unnamed

/** Serializes [input] by handing it to [serializeFn]. */
private data class SdkSerializableLambda<T>(
    val input: T,
    val serializeFn: (SerialEncoder2, T) -> Unit,
) : SdkSerializable {

    override fun serialize(serializer: SerialEncoder2) {
        serializeFn(serializer, input)
    }
}
