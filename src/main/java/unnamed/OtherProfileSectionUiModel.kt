/*
 * Immutable UI model with an image URL, an in-review flag and a nickname, each defaulting to empty
 * or false, compared field by field.
 */
package unnamed

public class OtherProfileSectionUiModel(
    public val imageUrl: String = "",
    public val isImageInReview: Boolean = false,
    public val nickname: String = "") {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OtherProfileSectionUiModel) return false

        if (imageUrl != other.imageUrl) return false
        if (isImageInReview != other.isImageInReview) return false
        if (nickname != other.nickname) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the three field hashes with a multiplier of 31, so equal models always produce
        // equal hashes, as equals requires.
        return (imageUrl.hashCode() * 31 + isImageInReview.hashCode()) * 31 + nickname.hashCode()
    }

    override fun toString(): String {
        return "OtherProfileSectionUiModel(imageUrl=$imageUrl, isImageInReview=$isImageInReview, nickname=$nickname)"
    }
}
