/*
 * Reads one JSON object whose only recognised key is the Reason enum string into a builder, then
 * builds the result. Other keys are skipped rather than rejected, and correctErrors runs on the
 * builder before build.
 */
package unnamed

fun deserializeReasons(deserializer: Deserializer): aws.sdk.kotlin.services.comprehend.model.a {
    val builder = unnamed.Builder()
    val reasonDescriptor = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("Reason"))
    val objDescriptor = SdkObjectDescriptor.build {
        field(reasonDescriptor)
    }

    deserializer.deserializeStruct(objDescriptor) {
        // Read fields until the struct ends, skipping unknown ones
        loop@ while (true) {
            when (findNextFieldIndex()) {
                reasonDescriptor.index -> builder.reason = ReasonType.fromValue(deserializeString())
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
