/*
 * Picks the concrete section serializer for each element by reading its "type" field before the
 * element is decoded. Each known type string maps to one section response serializer, and every
 * other value falls back to the unsupported section serializer.
 */
package unnamed

/**
 * 「type」の値に応じてセクションのシリアライザを選ぶ
 */
object SectionSerializer : zv1<SearchGroupingResponse>(
    SearchGroupingResponse::class,
) {

    override fun a(
        element: Iv1,
    ): Rm0<SearchGroupingResponse> {
        // Each safe call turns a missing "type" key into null, which then reaches the else branch.
        val type = element
            .j()["type"]
            ?.k()
            ?.h()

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
