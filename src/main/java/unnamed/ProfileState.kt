/*
 * The message screen's top banner as the in-app message API gives it: the banner's id and code
 * (its type in analytics), its link, whether its impressions are counted, and the image that it
 * shows (layout).
 */
package unnamed

sealed class ProfileState {
    abstract val isEnabled: Boolean
    abstract val linkUrl: String

    abstract fun id(): String

    abstract fun type(): String

    data class Banner(
        val id: String,
        val code: String,
        override val linkUrl: String,
        override val isEnabled: Boolean,
        val layout: BannerItem,
    ) : ProfileState() {
        override fun id(): String = id

        override fun type(): String = code
    }
}
