/*
 * The visitor list's three-column grid items (the view model's newer mapper): they are MatchableItems (an item's
 * photo, pin and approach source), under the names the mapper and VisitorItem use; the partner that can't be shown
 * (InvisiblePartnerItem); and Approach, the button a cell shows, folded from the legacy ApproachState (which reads the
 * partner's ApproachBehavior), also named PartnerActionState.
 */
package unnamed

import android.net.Uri
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.visitor.ui.component.VisitorGridInvisibleMode
import jp.garrator.android.pairs.visitor.ui.component.legacy.ApproachState

typealias VisitorGridModel = MatchableItem
typealias VisitorGridState = MatchableItem
typealias NormalPartnerItem = VisitorGridNormalState
typealias SecretPartnerItem = VisitorGridSecretState

/** The secret visitor's item, as VisitorClickHandler names it. */
typealias VisitorGridItem = VisitorGridSecretState
typealias RestrictedPartnerItem = VisitorGridRestrictedState
typealias PartnerActionState = Approach

data class InvisiblePartnerItem(
    override val id: String,
    override val uri: Uri,
    val type: VisitorGridInvisibleMode,
) : MatchableItem {
    override val realMindMatchCount: Int get() = 0
    override val isNew: Boolean get() = false
    override val isPinned: Boolean get() = false
    override val source: Approach? get() = null
}

sealed interface Approach {
    /** selected: the like or look went with a message (the filled icon). */
    data class LikeApproach(val isEnabled: Boolean, val selected: Boolean) : Approach {
        companion object {
            val Default = LikeApproach(isEnabled = false, selected = false)
            val Restricted = LikeApproach(isEnabled = false, selected = false)
        }
    }

    data class LookApproach(val isEnabled: Boolean, val selected: Boolean) : Approach

    data object ThanksApproach : Approach

    data object MessageApproach : Approach

    companion object {
        fun from(partner: Partner): Approach = when (val state = ApproachState.resolve(partner)) {
            ApproachState.Message -> MessageApproach
            ApproachState.Thanks -> ThanksApproach
            is ApproachState.LookState -> LookApproach(state.isEnabled, state.hasMessage)
            is ApproachState.LikeState -> LikeApproach(state.isEnabled, state.hasMessage)
        }
    }
}
