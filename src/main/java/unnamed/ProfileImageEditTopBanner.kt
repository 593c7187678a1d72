package unnamed

/**
 * プロフィール画像編集のトップバナー
 */
public data class ProfileImageEditTopBanner(
  val id: String,
  val image: BannerImage,
  val deeplink: String,
  val code: String,
  // インプレッションの計測をするかどうか
  val isCountBannerImpression: Boolean,
)
