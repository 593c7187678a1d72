/*
 * Holds the grid item state for a secret visitor, much like the restricted state but without
 * favorite or commit-membership inputs.
 */
package jp.garrator.android.pairs.visitor.ui.component.legacy

import android.net.Uri
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.value.LastLoginState
import unnamed.VisitorGridItemState

internal data class LegacyVisitorGridSecretState(
    override val id: String,
    override val image: Uri,
    override val isNew: Boolean,
    /**
     * リアル心理適合数
     */
    override val realMindMatchCount: Int,
    val age: Int,
    val residence: String,
    val visitedAt: ZonedDateTime,
    val lastLoginState: LastLoginState,
) : VisitorGridItemState {

    /**
     * This is always a disabled like with no message, whatever the partner.
     */
    override val approachState: ApproachState = ApproachState.LikeState.Disabled

    /**
     * This getter and the two below return false on every read, so a secret visitor never shows
     * commit membership or favorite controls.
     */
    override val isCommitMembershipEnabled: Boolean
        get() = false

    override val isFavorite: Boolean
        get() = false

    override val showFavorite: Boolean
        get() = false
}
