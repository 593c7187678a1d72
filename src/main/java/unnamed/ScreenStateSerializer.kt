/*
 * Chooses which RealMindRecommendResponse subtype decodes a JSON object by reading the string in
 * its "type" field before any other field is parsed.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object ScreenStateSerializer : JsonContentPolymorphicSerializer<RealMindRecommendResponse>(RealMindRecommendResponse::class) {
    override fun selectDeserializer(
        element: JsonElement,
    ): DeserializationStrategy<RealMindRecommendResponse> {
        // A missing "type" key or any unlisted value selects UnknownResponse instead of failing,
        // but an element that is not an object, or a "type" that is not a primitive, still throws.
        return when (element.jsonObject["type"]?.jsonPrimitive?.content) {
            "no_partner" -> RealMindRecommendResponse.NoPartner.serializer()
            "finish" -> RealMindRecommendResponse.Finish.serializer()
            "content" -> RealMindRecommendResponse.Content.serializer()
            "no_data" -> RealMindRecommendResponse.NoData.serializer()
            else -> RealMindRecommendResponse.UnknownResponse.serializer()
        }
    }
}
