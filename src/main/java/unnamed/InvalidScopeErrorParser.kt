/*
 * Fills an InvalidScopeException builder from a JSON error body. parse delegates to parseFields,
 * which registers two string fields, error and error_description, in a struct descriptor. It then
 * walks the object key by key, copying each matching value onto the builder and skipping every
 * other key. Keys absent from the payload leave the builder's properties as they were.
 */
package unnamed

import aws.sdk.kotlin.runtime.auth.credentials.internal.ssooidc.model.InvalidScopeException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer

public object InvalidScopeErrorParser {
    @JvmStatic
    public fun parse(builder: InvalidScopeException.Builder, payload: ByteArray) {
        parseFields(builder, payload)
    }
    private fun parseFields(builder: InvalidScopeException.Builder, payload: ByteArray) {
        val deserializer: Deserializer = JsonDeserializer(payload)
        val errorDescriptor: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("error"))
        val errorDescriptionDescriptor: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("error_description"))

        val descriptorBuilder = SdkObjectDescriptor.Builder()
        descriptorBuilder.field(errorDescriptor)
        descriptorBuilder.field(errorDescriptionDescriptor)
        val objDescriptor = descriptorBuilder.build()

        // The descriptor must list both fields before deserializeStruct is called, because each
        // field's index is what the loop below compares against.
        val o: Deserializer.FieldIterator = deserializer.deserializeStruct(objDescriptor)

        while (true) {
            // findNextFieldIndex returns null once the object has no more keys, which ends the
            // loop. An unknown key gives an index that matches neither descriptor, so it reaches
            // skipValue.
            val rawData = o.findNextFieldIndex() ?: break
            when {
                rawData == errorDescriptor.index -> {
                    val tmp: String? = o.deserializeString()
                    builder.error = tmp
                }

                rawData == errorDescriptionDescriptor.index -> {
                    val tmp1: String? = o.deserializeString()
                    builder.errorDescription = tmp1
                }

                else -> o.skipValue()
            }
        }
    }
}
