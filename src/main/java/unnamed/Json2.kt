/*
 * Converts values to and from JSON text, and every call shares one configuration and serializer
 * module. Encoding writes into a JsonStringWriter and returns its text. Decoding runs a streaming
 * decoder over a lexer built from the input string. The Default companion gives an instance with
 * default configuration and an empty module.
 */
package unnamed

import kotlinx.serialization.json.internal.WriteMode

sealed class Json2(
    val configuration: ModuleConfiguration,
    override val serializersModule: ModuleDescriptor
) : ResourceResolver {

    val schemaCache: SchemaCache = SchemaCache()

    /**
     * The writer is released in finally, so it is freed even when encoding throws.
     */
    final override fun <T> keyToString(serializer: TypeToken<in T>, value: T): String {
        val writer = JsonStringWriter()
        try {
            encodeByWriter(this, writer, serializer, value)
            return writer.toString()
        } finally {
            writer.release()
        }
    }

    final override fun <T> resolve(deserializer: ValueDeserializer<out T>, string: String): T {
        val input=
            createJsonLexer(this, string)
        return StreamingJsonDecoder(
            this,

            WriteMode.OBJ,
            input,
            deserializer.descriptor,
            null,
        )
            .decodeSerializableValue(deserializer)
            // Fails when anything but the decoded value is left in the input
            .also { input.expectEof() }
    }

    fun <T> decodeFromJsonElement(
        deserializer: ValueDeserializer<out T>,
        element: JsonElement
    ): T =
        readJson(
            this,
            element,
            deserializer,
        )

    /**
     * Parses text into a JsonElement tree through resolve, so trailing content after the value
     * also fails here.
     */
    fun parseToJsonElement(string: String): JsonElement {
        return this.resolve(JsonElementSerializer, string)
    }

    companion object Default : Json2(
        ModuleConfiguration(),
        EmptySerializersModule()
    )
}
