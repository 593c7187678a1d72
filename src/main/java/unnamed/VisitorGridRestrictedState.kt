/*
 * A grid item for a visitor shown in restricted form, exposing its image, new flag and match count
 * through MatchableItem. Its source is always the restricted like approach, and isPinned returns
 * the commit-membership flag. equals, hashCode and toString cover all nine constructor values.
 */
package unnamed

import android.net.Uri
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.value.LastLoginState

class VisitorGridRestrictedState(
    override val id: String,
    private val image: Uri,
    override val isNew: Boolean,
    override val realMindMatchCount: Int,
    private val isCommitMembershipEnabled: Boolean,
    val age: Int,
    val residence: String,
    val visitedAt: ZonedDateTime,
    val lastLoginState: LastLoginState
) : MatchableItem {

    override val uri: Uri
        get() = image

    /**
     * Pinning follows the commit-membership flag directly, with no other condition.
     */
    override val isPinned: Boolean
        get() = isCommitMembershipEnabled

    /**
     * Every instance holds the same value, so equals and hashCode leave it out.
     */
    private val restriction: Approach = Approach.LikeApproach.Restricted

    override val source: Approach
        get() = restriction

    /**
     * Compares all nine constructor values. Two states with the same id are unequal if, for
     * example, their visit times or login states differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is VisitorGridRestrictedState) return false

        if (id != other.id) return false
        if (image != other.image) return false
        if (isNew != other.isNew) return false
        if (realMindMatchCount != other.realMindMatchCount) return false

        if (isCommitMembershipEnabled != other.isCommitMembershipEnabled) return false
        if (age != other.age) return false
        if (residence != other.residence) return false
        if (visitedAt != other.visitedAt) return false
        if (lastLoginState != other.lastLoginState) return false

        return true
    }

    /**
     * Folds the nine values in the order equals checks them, using the multiplier 31, so equal
     * states hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + isNew.hashCode()
        result = 31 * result + realMindMatchCount.hashCode()
        result = 31 * result + isCommitMembershipEnabled.hashCode()
        result = 31 * result + age.hashCode()
        result = 31 * result + residence.hashCode()
        result = 31 * result + visitedAt.hashCode()
        result = 31 * result + lastLoginState.hashCode()
        return result
    }

    override fun toString(): String {
        return "VisitorGridRestrictedState(id=$id, image=$image, isNew=$isNew, realMindMatchCount=$realMindMatchCount, isCommitMembershipEnabled=$isCommitMembershipEnabled, age=$age, residence=$residence, visitedAt=$visitedAt, lastLoginState=$lastLoginState)"
    }
}
