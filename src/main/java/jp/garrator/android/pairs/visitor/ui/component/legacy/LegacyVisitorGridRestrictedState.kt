/*
 * Holds the grid item state for a restricted visitor, with profile and visit details, while its
 * approach state is always a disabled like.
 */
package jp.garrator.android.pairs.visitor.ui.component.legacy

import android.net.Uri
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.value.LastLoginState
import unnamed.VisitorGridItemState

internal data class LegacyVisitorGridRestrictedState(
    override val id: String,
    override val image: Uri,
    override val isNew: Boolean,
    override val realMindMatchCount: Int,
    override val isCommitMembershipEnabled: Boolean,
    val age: Int,
    val residence: String,
    val visitedAt: ZonedDateTime,
    val lastLoginState: LastLoginState,
    override val isFavorite: Boolean,
    override val showFavorite: Boolean,
) : VisitorGridItemState {

    /**
     * This does not go through ApproachState.resolve, so every restricted item shows the like as
     * disabled with no message.
     */
    override val approachState: ApproachState = ApproachState.LikeState.Disabled
}
