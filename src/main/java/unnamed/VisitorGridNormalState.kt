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
    override val image: Uri,
    override val isNew: Boolean,
    override val isCommitMembershipEnabled: Boolean,
    override val approach: Approach,
    override val realMindMatchCount: Int,
    val age: Int,
    val residence: String,
    val visitedAt: ZonedDateTime,
    val lastLoginState: LastLoginState,
) : VisitorGridState
