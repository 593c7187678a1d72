/*
 * Holds one banner's id, image URL, size and clickability, and toString labels clickability as
 * isClickable.
 */
package unnamed

/**
 * バナーの表示に必要なデータ
 */
data class ImageBannerUiModel(
    val id: String,
    val url: String,
    val width: Int,
    val height: Int,
    val clickable: Boolean,
) {
    override fun toString() = "ImageBannerUiModel(id=$id, " +
        "url=$url, width=$width, height=$height, isClickable=$clickable)"
}
