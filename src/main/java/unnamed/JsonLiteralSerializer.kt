/*
 * Serializes a JSON literal type. Decoding works only through a JSON decoder, and encoding writes
 * a literal as the first primitive its text fits.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

private object JsonLiteralSerializer : KSerializer<TextContent> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): TextContent {
        val element = decoder.asJsonDecoder().decodeJsonElement()
        // Any other element, such as an object or array, fails decoding.
        if (element !is TextContent) throw JsonDecodingException(
            -1,
            "Unexpected JSON element, expected JsonLiteral, had ${element::class}",
            element.toString()
        )
        return element
    }

    override fun serialize(encoder: Encoder, value: TextContent) {
        verify(encoder)
        // Quoted literals stay strings even when their text looks numeric, so "5" is not written
        // as 5.
        if (value.isQuoted) {
            encoder.encodeString(value.text)
            return
        }
        // An inline descriptor on the value wins over number parsing, and the raw text goes
        // through that inline encoder.
        value.inlineContent?.let { unsignedLongDescriptor ->
            val unsignedLongEncoder = encoder.encodeInline(unsignedLongDescriptor)
            unsignedLongEncoder.encodeString(value.text)
            return
        }
        // The order matters. "5" becomes a Long, "18446744073709551615" overflows Long and becomes
        // a ULong, "1.5" becomes a Double, and "true" becomes a Boolean.
        value.text.toLongOrNull()?.let {
            encoder.encodeLong(it)
            return
        }
        value.text.toULongOrNull()?.let {
            val unsignedLongEncoder = encoder.encodeInline(ULong.serializer().descriptor)
            // The unsigned value is passed as its signed Long bit pattern to the ULong inline
            // encoder.
            unsignedLongEncoder.encodeLong(it.toLong())
            return
        }
        value.text.toDoubleOrNull()?.let {
            encoder.encodeDouble(it)
            return
        }
        value.text.toBooleanStrictOrNull()?.let {
            encoder.encodeBoolean(it)
            return
        }
        // Anything else, such as unquoted abc, falls back to a string.
        encoder.encodeString(value.text)
    }

}
