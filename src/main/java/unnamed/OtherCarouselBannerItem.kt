/*
 * Value holder for one carousel banner entry with its image, deeplink, code and
 * impression-counting flag; equality, hashing and text form all cover the same five fields, so
 * instances behave as values in sets, maps and list diffing.
 */
package unnamed

class OtherCarouselBannerItem(
    val id: String,
    val image: String,
    val deeplink: String,
    val code: String,
    val isCountBannerImpression: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OtherCarouselBannerItem) return false

        if (id != other.id) return false
        if (image != other.image) return false
        if (deeplink != other.deeplink) return false
        if (code != other.code) return false
        if (isCountBannerImpression != other.isCountBannerImpression) return false

        return true
    }

    /**
     * Uses the 31-multiplier chain, so items that are equal by equals always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + deeplink.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + isCountBannerImpression.hashCode()
        return result
    }

    override fun toString(): String {
        return "OtherCarouselBannerUiItem(id=$id, image=$image, deeplink=$deeplink, code=$code, isCountBannerImpression=$isCountBannerImpression)"
    }


}
