/*
 * The visitor list's legacy grid items (the view model's legacy mapper, LegacyVisitorGridItem's cells): what every
 * cell state holds (VisitorGridItemState, which callers also name LegacyVisitorGridState), the cell of a partner that
 * can't be shown (hidden, blocked, inactive or in private mode: LegacyVisitorGridInvisibleState, also named
 * InvisiblePartnerState) and the list item that wraps one cell state.
 */
package unnamed

import android.net.Uri
import jp.garrator.android.pairs.visitor.ui.component.legacy.ApproachState
import jp.garrator.android.pairs.visitor.ui.component.legacy.LegacyVisitorGridInvisibleMode

interface VisitorGridItemState {
    val id: String
    val image: Uri
    val isNew: Boolean
    val realMindMatchCount: Int
    val isCommitMembershipEnabled: Boolean
    val isFavorite: Boolean
    /** Whether the favorite toggle shows: on a normal partner's cell. */
    val showFavorite: Boolean get() = true

    /** The button laid over the photo; null shows none. */
    val approachState: ApproachState?

    /** Only a normal partner's cell counts as active. */
    val isActive: Boolean get() = false
}

typealias LegacyVisitorGridState = VisitorGridItemState
typealias InvisiblePartnerState = LegacyVisitorGridInvisibleState

/** A partner the user can't open from the grid: the photo and the mode's label only. */
data class LegacyVisitorGridInvisibleState(
    override val id: String,
    override val image: Uri,
    val invisibleType: LegacyVisitorGridInvisibleMode,
) : VisitorGridItemState {
    override val isNew: Boolean get() = false
    override val realMindMatchCount: Int get() = 0
    override val isCommitMembershipEnabled: Boolean get() = false
    override val isFavorite: Boolean get() = false
    override val showFavorite: Boolean get() = false
    override val approachState: ApproachState? get() = null
}

data class LegacyVisitorItem(val state: VisitorGridItemState)
