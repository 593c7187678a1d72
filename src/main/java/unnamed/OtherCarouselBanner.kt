/*
 * Value holder for one carousel banner with its image, deeplink, code and isCountBannerImpression
 * flag.
 */
package unnamed

data class OtherCarouselBanner(
  val id: String,
  val image: BannerImage,
  val deeplink: String,
  val code: String,

  val isCountBannerImpression: Boolean,
)
