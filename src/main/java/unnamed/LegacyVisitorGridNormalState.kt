/*
 * Describes a visitor grid item in its normal form: the shared VisitorGridItemState fields plus
 * age, residence, visit time and last-login state.
 */
package unnamed

import android.net.Uri
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.value.LastLoginState
import jp.garrator.android.pairs.visitor.ui.component.legacy.ApproachState

data class LegacyVisitorGridNormalState(
    override val id: String,
    override val image: Uri,
    override val isNew: Boolean,
    override val isFavorite: Boolean,
    override val isCommitMembershipEnabled: Boolean,
    override val approachState: ApproachState,
    override val realMindMatchCount: Int,
    val age: Int,
    val residence: String,
    val visitedAt: ZonedDateTime,
    val lastLoginState: LastLoginState
) : VisitorGridItemState {

    /**
     * Declared in the body rather than the constructor, so it is always true and is left out of
     * the generated equals, hashCode and copy.
     */
    override val isActive: Boolean = true
}
