/*
 * Picks the concrete section serializer for each element by reading its "type" field before the
 * element is decoded. Each known type string maps to one section response serializer, and every
 * other value falls back to the unsupported section serializer.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * 「type」の値に応じてセクションのシリアライザを選ぶ
 */
object SectionSerializer : JsonContentPolymorphicSerializer<SearchGroupingResponse>(
    SearchGroupingResponse::class,
) {

    override fun selectDeserializer(
        element: JsonElement,
    ): DeserializationStrategy<SearchGroupingResponse> {
        // Each safe call turns a missing "type" key into null, which then reaches the else branch.
        val type = element
            .jsonObject["type"]
            ?.jsonPrimitive
            ?.contentOrNull

        // Matching is exact and case-sensitive, and unknown or absent types still get a serializer
        // here instead of causing an error.
        return when (type) {
            "banner" -> SearchGroupingBannerSectionResponse.serializer()
            "curated" -> SearchGroupingCuratedSectionResponse.serializer()
            "curated_premium" -> SearchGroupingCuratedPremiumSectionResponse.serializer()
            "curated_empty" -> SearchGroupingCuratedEmptySectionResponse.serializer()
            "common_community" -> SearchGroupingCommonCommunitySectionResponse.serializer()
            "sixteen_personality_type_empty" -> SearchGroupingSixteenPersonalityTypeEmptyResponse.serializer()
            else -> SearchGroupingUnsupportedSectionResponse.serializer()
        }
    }
}
