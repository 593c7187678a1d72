/*
 * A search grouping block showing a banner image with a deeplink and an impression-counting flag.
 */
package unnamed

data class SearchGroupingMiddleBannerSection(

    override val type: String,

    override val blockId: String,

    val image: GroupingBannerImage,

    val deeplink: String,

    val isCountBannerImpression: Boolean

) : SearchGroupingBlock
