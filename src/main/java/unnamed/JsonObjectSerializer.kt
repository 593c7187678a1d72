/*
 * Serializes CommunityRequest as a JSON object by treating it as a map from string keys to
 * JsonElement values. Both directions check for the JSON-specific decoder or encoder and then
 * delegate to MapSerializer. When decoding, the resulting map is wrapped in a new
 * CommunityRequest. The nested descriptor forwards every query to the map serializer's descriptor.
 */
package unnamed

object JsonObjectSerializer : KSerializer<CommunityRequest> {
    override val descriptor: SerialDescriptor = JsonObjectDescriptor

    override fun deserialize(decoder: Decoder2): CommunityRequest {
        // Only JSON decoders are supported
        decoder.asJsonDecoder()
        return MapSerializer(String.serializer(), JsonElementSerializer)
            .deserialize(decoder)
            .let(::CommunityRequest)
    }

    override fun serialize(encoder: Encoder, value: CommunityRequest) {
        // Only JSON encoders are supported
        encoder.asJsonEncoder()
        // The value is passed straight in as the map, so a CommunityRequest must itself be a Map
        // of String to JsonElement for this call to compile.
        MapSerializer(String.serializer(), JsonElementSerializer).serialize(encoder, value)
    }

    private object JsonObjectDescriptor : SerialDescriptor {
        /**
         * This is the only member not taken from the delegate. The descriptor therefore reports
         * the JsonObject name while keeping the map's kind, element count and element descriptors.
         */
        override val serialName: String = "kotlinx.serialization.json.JsonObject"

        private val delegate: SerialDescriptor = MapSerializer(
            String.serializer(),
            JsonElementSerializer
        ).descriptor
        override val isNullable: Boolean
            get() = delegate.isNullable

        override fun getElementIndex(name: String): Int =
            delegate.getElementIndex(name)

        override val kind: SerialKind2
            get() = delegate.kind
        override val elementsCount: Int
            get() = delegate.elementsCount

        override fun getElementName(index: Int): String =
            delegate.getElementName(index)


        override fun getElementAnnotations(index: Int): List<Annotation> {
            return delegate.getElementAnnotations(index)
        }

        override val annotations: List<Annotation>
            get() = delegate.annotations

        override fun getElementDescriptor(index: Int): SerialDescriptor =
            delegate.getElementDescriptor(index)

        override val isInline: Boolean
            get() = delegate.isInline

        override fun isElementOptional(index: Int): Boolean =
            delegate.isElementOptional(index)
    }
}
