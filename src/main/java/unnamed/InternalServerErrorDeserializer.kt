/*
 * Fills an InternalServerException builder from a JSON payload. Only the error and
 * error_description fields are read, both as strings, and every other field is skipped until the
 * deserializer reports the end.
 */
package unnamed

import aws.sdk.kotlin.runtime.auth.credentials.internal.ssooidc.model.InternalServerException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer

fun deserialize(builder: InternalServerException.Builder, payload: ByteArray) {
    deserializeFields(builder, payload)
}

private fun deserializeFields(switchBuilder: InternalServerException.Builder, payload: ByteArray) {
    val deserializer: Deserializer = JsonDeserializer(payload)
    val error = ElementDescriptor(FieldKind.ObjectKindObject, FieldAnnotation("error"))
    val errorDescription = ElementDescriptor(FieldKind.ObjectKindObject, FieldAnnotation("error_description"))
    // A field absent from the payload leaves its builder property unassigned, and a field that
    // repeats overwrites the earlier value.
    deserializer.readStructured(
        DescriptorSet.DescriptorSetBuilder().apply {
            add(error)
            add(errorDescription)
        }.build()
    ).run {
        while (true) {
            when (nextIndex()) {
                error.index() -> {
                    switchBuilder.error = readString()
                }
                errorDescription.index() -> {
                    switchBuilder.errorDescription = readString()
                }
                null -> break
                else -> skipValue()
            }
        }
    }
}
