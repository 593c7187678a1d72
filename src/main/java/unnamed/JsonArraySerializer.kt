/*
 * Encodes and decodes a JsonArray as a list of JsonElement: each direction first hands the decoder
 * or encoder to Tv1, then delegates to a ListSerializer.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement

/**
 * Serializer for [JsonArray], read and written as a [List] of [JsonElement].
 */
object JsonArraySerializer : KSerializer<JsonArray> {
    override val descriptor: SerialDescriptor = JsonArrayDescriptor

    override fun deserialize(decoder: Decoder): JsonArray {
        Tv1.b(decoder)
        // The decoded list is wrapped as is, so an empty encoded list yields an empty JsonArray.
        return JsonArray(ListSerializer(JsonElement.serializer()).deserialize(decoder))
    }

    override fun serialize(encoder: Encoder, value: JsonArray) {
        Tv1.c(encoder)
        ListSerializer(JsonElement.serializer()).serialize(encoder, value)
    }

    /**
     * Delegation takes kind and element descriptors from the list descriptor, so formats see a
     * plain list under a distinct name.
     */
    private object JsonArrayDescriptor :
        SerialDescriptor by ListSerializer(JsonElement.serializer()).descriptor {
        override val serialName: String = "kotlinx.serialization.json.JsonArray"
    }
}
