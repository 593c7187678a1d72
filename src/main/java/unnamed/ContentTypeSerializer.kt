/*
 * Chooses the MatchResponse subtype for a JSON object by its type field. The values content,
 * no_content and deeplink map to their matching classes. Any other value, a missing field or a
 * JSON null falls back to Unknown, so unrecognised types decode instead of failing.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object ContentTypeSerializer : JsonContentPolymorphicSerializer<MatchResponse>(
    baseClass = MatchResponse::class,
) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<MatchResponse> {
        // jsonObject throws if the element is not a JSON object, and jsonPrimitive throws if type
        // holds an object or array.
        val key = element.jsonObject["type"]
            ?.jsonPrimitive
            ?.content
        return when (key) {
            "content" -> MatchResponse.Content.serializer()

            "no_content" -> MatchResponse.NoContent.serializer()

            "deeplink" -> MatchResponse.Deeplink.serializer()

            else -> MatchResponse.Unknown.serializer()
        }
    }
}
