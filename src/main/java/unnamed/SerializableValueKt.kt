/*
 * Adapts an object plus a serializer lambda into an SdkSerializable, so a RequestWriter can emit
 * arbitrary payloads through its existing encodeSerializable path.
 */
package unnamed

/**
 * Makes arbitrary payload to be serialized.
 *
 * @param serializableObject [T] is an object to be serialized by appropriate [serializeFn].
 * @param serializeFn is client-side code of marking out arbitrary payload.
 */
inline fun <T> serializableOf(
    serializableObject: T,
    noinline serializeFn: RequestSerializer.(T) -> Unit
): SdkSerializable = SerializableLambda(serializableObject, serializeFn)

/**
 * Writes an arbitrary payload described by [serializeFn] to an appropriate [RequestWriter].
 * Does **not** check duplicated serialization by call to this function more than once
 * or interchange with other serializable type.
 *
 * @param descriptor [FieldDescriptor] of the field being written.
 * @param serializableObject [T] is an object to be serialized by appropriate [serializeFn].
 * @param serializeFn is client-side code of marking out arbitrary payload.
 */
inline fun <T> RequestWriter.encodeValue(
    descriptor: FieldDescriptor,
    serializableObject: T,
    noinline serializeFn: RequestSerializer.(T) -> Unit
) {
    // The lambda is wrapped in a SerializableLambda first, so the writer sees one uniform
    // SdkSerializable. This is why serializeFn must be noinline: it is stored rather than invoked
    // inline.
    encodeSerializable(descriptor, serializableOf(serializableObject, serializeFn))
}
