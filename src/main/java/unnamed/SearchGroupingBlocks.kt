/*
 * The search grouping's wire shapes that no file declared, written from their callers
 * (SearchGroupingRepository, SectionSerializer, UriConverter), and the names under which the
 * callers use the declared ones: the middle banner block, the ignored (unsupported) block, the
 * curated banner's image/video forms, the banner image, and the Retrofit service of the two calls.
 * Paths and JSON field names are a guess: no file names them.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The extra partners of one section (paginate). */
typealias SearchGroupingPartnersResponse = SearchGroupingSectionAdditionalPartnersResponse

/** A partner as the section blocks carry it. */
typealias SearchGroupingPartner = SearchGroupingPartnerResponse

typealias SearchGroupingBannerSectionResponse = SearchGroupingMiddleBannerSectionResponse

typealias SearchGroupingUnsupportedSectionResponse = SearchGroupingIgnoredResponse

@Serializable
data class SearchGroupingMiddleBannerSectionResponse(
    val type: String,
    @SerialName("block_id") val blockId: String,
    val image: SearchGroupingBannerImageResponse,
    val deeplink: String,
    @SerialName("is_count_banner_impression") val isCountBannerImpression: Boolean = false,
) : SearchGroupingResponse

/** Any block type this app does not know: left out of the page. */
@Serializable
data object SearchGroupingIgnoredResponse : SearchGroupingResponse

@Serializable
data class SearchGroupingBannerImageResponse(
    val url: String,
    @SerialName("width_ratio") val widthRatio: Int,
    @SerialName("height_ratio") val heightRatio: Int,
) {
    fun toImage() = GroupingBannerImage(imageUrl = url, widthRatio = widthRatio, heightRatio = heightRatio)
}

/** The middle banner's image and its aspect ratio. */
data class GroupingBannerImage(val imageUrl: String, val widthRatio: Int, val heightRatio: Int)

/** A curated section's banner: an image with its link, or a video (not shown). */
@Serializable
sealed interface SearchGroupingBanner2

@Serializable
@SerialName("image")
data class SearchGroupingImageBannerResponse(
    val id: String,
    @SerialName("image_url") val imageUrl: String,
    val link: String? = null,
) : SearchGroupingBanner2

interface SearchGroupingService {
    @GET("search_grouping")
    suspend fun getSearchGroupingSections(): SearchGroupingResponse2

    @GET("search_grouping/{block_id}/partners")
    suspend fun getSearchGroupingSectionAdditionalPartners(
        @Path("block_id") sectionId: String,
        @Query("cursor") cursor: String,
    ): SearchGroupingPartnersResponse
}
