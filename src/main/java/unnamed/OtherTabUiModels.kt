/*
 * The Other tab's UI models that OtherViewModel builds and its sections read, written from those
 * callers: the item balances of the store section, the membership status row, the menu list's
 * state with its weekly-report entry, and the carousel banner's state.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.other.presentation.BannerState
import kotlinx.collections.immutable.persistentListOf

/**
 * The store section's counts: likes, boosts (shown only where boost is on) and points; null shows
 * no number. isEnabled is off in rest mode, which dims the like, boost and store cards.
 */
data class OtherPairsUiModel(
    val primaryCount: Int? = null,
    val secondaryCount: Int? = null,
    val tertiaryCount: Int? = null,
    val isEnabled: Boolean = true,
    val showSecondary: Boolean = false,
)

/** The membership row: the user's plan as a string resource. */
data class MembershipStatusUiModel(
    val planRes: Int = R.string.other_plan_free,
) {
    companion object {
        // Premium comes before paid, as a premium member is also paid.
        fun from(me: Me): MembershipStatusUiModel = MembershipStatusUiModel(
            when {
                me.isPremium() || me.isLadies() -> R.string.other_plan_premium
                me.paidStatus -> R.string.other_plan_paid
                else -> R.string.other_plan_free
            }
        )
    }
}

/** The menu's weekly-report ("news") entry: shown where the region has it, with its badge. */
data class PairsReportMenuUiModel(
    val shouldDisplay: Boolean = false,
    val badge: OtherMenuItemBadgeUiModel = OtherMenuItemBadgeUiModel(),
    val onClick: () -> Unit = {},
)

/** What the menu list shows; in rest mode the user's own entries are hidden. */
data class MenuListUiState(
    val visitorBadge: OtherMenuItemBadgeUiModel = OtherMenuItemBadgeUiModel(),
    val visitorNotice: OtherProfileImagesUiModel = OtherProfileImagesUiModel(),
    val visitorCount: Int = 0,
    val newsPresence: PairsReportMenuUiModel = PairsReportMenuUiModel(),
    val isPairsColumnEnabled: Boolean = false,
    val isUserMenuHidden: Boolean = false,
)

/** The carousel's banners; the default (and rest mode) shows none. */
data class BannerUiState(
    val subscriptionBannerState: BannerState = BannerState.EmptyBannerState,
)
