/*
 * Reads the "type" field of each JSON object and uses it to choose which SearchNormalSection
 * serializer decodes that object.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal object ContentSerializerSelector : JsonContentPolymorphicSerializer<SearchNormalSection>(SearchNormalSection::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<SearchNormalSection> {
        // jsonObject throws if the element is not a JSON object, and jsonPrimitive throws if type
        // is not a primitive.
        return when (element.jsonObject["type"]?.jsonPrimitive?.content) {
            // A missing type decodes as a partner section. Any other unlisted value, including a
            // JSON null, goes to UnknownSection.
            null, "partner" -> SearchNormalSection.PartnerSection.serializer()
            "banner" -> SearchNormalSection.BannerSection.serializer()
            else -> SearchNormalSection.UnknownSection.serializer() // any other type
        }
    }
}
