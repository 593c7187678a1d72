/*
 * Immutable visitor grid entry holding the shared grid fields plus age, residence, visit time and
 * last-login state; equality compares every field.
 */
package unnamed

import android.net.Uri
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.value.LastLoginState

data class VisitorGridNormalState(
    override val id: String,
    val image: Uri,
    override val isNew: Boolean,
    val isCommitMembershipEnabled: Boolean,
    val approach: Approach,
    override val realMindMatchCount: Int,
    val age: Int,
    val residence: String,
    val visitedAt: ZonedDateTime,
    val lastLoginState: LastLoginState,
) : VisitorGridState {
    override val uri: Uri get() = image

    /** As the restricted item's: pinned when the partner has the commit membership. */
    override val isPinned: Boolean get() = isCommitMembershipEnabled

    override val source: Approach get() = approach
}
