/*
 * Describes the photo attachment edit screen by setting the community and comment the photo
 * started with against the current edits. From these it derives the comment length limits and
 * whether submitting is allowed. Equality, hashing and text output are written by hand over the
 * constructor values only, so the derived fields never take part.
 */
package unnamed

import jp.garrator.android.pairs.mypage.ui.photo.attachment.AttachmentSelection
import kotlinx.collections.immutable.persistentListOf

@Suppress("MagicNumber")
class ProfilePhotoAttachmentEditUiState(
    public val isLoading: Boolean = false,
    public val initialCommunity: ProfilePhotoAttachedCommunity? = null,
    public val community: ProfilePhotoAttachedCommunity? = null,
    public val previewPhotoUrl: String = "",
    public val initialComment: String? = null,
    public val comment: String = "",
    public val meId: String = "",
    val uiActions: ImmutableList2<AttachmentSelection> = persistentListOf(),
    public val isRestModeActive: Boolean = false,
) {
    val minCommentLength: Int = 4
    val maxCommentLength: Int = 24
    val commentLength = CharacterCounter.countCharacters(comment)
    /**
     * This goes negative once commentLength exceeds 24, for example -2 at 26.
     */
    val remainingLength = maxCommentLength - commentLength

    /**
     * Submitting needs three things: not loading, some change to the community or comment, and a
     * comment length that is either zero or from 4 to 24 and not blank. A fresh comment with a
     * commentLength of 3 fails, while one of 5 passes.
     */
    val canSubmit =
        !isLoading &&
                (
                        when {
                            // With an initial community, removing it or picking one with a
                            // different id counts as a change; without one, any selection does.
                            initialCommunity != null -> community == null || initialCommunity.id != community.id
                            else -> community != null
                        } ||
                                when {
                                    // With an initial comment, any text difference counts as a
                                    // change; without one, only a comment of nonzero length does.
                                    initialComment != null -> initialComment != comment
                                    else -> commentLength > 0
                                }
                        ) &&
                when {
                    commentLength in minCommentLength..maxCommentLength && !comment.isBlank() -> true
                    // A zero-length comment is allowed, so the user can submit with only a
                    // community change or a cleared comment.
                    commentLength == 0 -> true

                    else -> false
                }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ProfilePhotoAttachmentEditUiState) return false
        if (this.isLoading != other.isLoading) return false
        if (this.initialCommunity != other.initialCommunity) return false
        if (this.community != other.community) return false
        if (this.previewPhotoUrl != other.previewPhotoUrl) return false
        if (this.initialComment != other.initialComment) return false
        if (this.comment != other.comment) return false
        if (this.meId != other.meId) return false
        if (this.uiActions != other.uiActions) return false
        if (this.isRestModeActive != other.isRestModeActive) return false
        return true
    }

    /**
     * Combines the same properties as equals using the multiply-by-31 scheme, with a null
     * community or initial comment contributing 0.
     */
    override fun hashCode(): Int {
        var result = this.isLoading.hashCode()
        result = 31 * result + (this.initialCommunity?.hashCode() ?: 0)
        result = 31 * result + (this.community?.hashCode() ?: 0)
        result = 31 * result + this.previewPhotoUrl.hashCode()
        result = 31 * result + (this.initialComment?.hashCode() ?: 0)
        result = 31 * result + this.comment.hashCode()
        result = 31 * result + this.meId.hashCode()
        result = 31 * result + this.uiActions.hashCode()
        result = 31 * result + this.isRestModeActive.hashCode()
        return result
    }

    override fun toString(): String =
        "ProfilePhotoAttachmentEditUiState(" +
                "isLoading=$isLoading, " +
                "initialCommunity=$initialCommunity, " +
                "community=$community, " +
                "previewPhotoUrl=$previewPhotoUrl, " +
                "initialComment=$initialComment, " +
                "comment=$comment, " +
                "meId=$meId, " +
                "uiActions=$uiActions, " +
                "isRestModeActive=$isRestModeActive" +
                ")"
}
