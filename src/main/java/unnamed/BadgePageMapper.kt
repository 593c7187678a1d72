/*
 * The page of the badge info sheet for one profile status badge: what the badge means, and, when
 * the viewer has not passed that check yet, a button that starts it.
 */
package unnamed

import jp.garrator.android.pairs.profile.domain.ProfileStatusBadgeType

object BadgePageMapper {
    fun create(badge: ProfileStatusBadgeType, canStartVerification: Boolean): BadgePageUiModel = when (badge) {
        ProfileStatusBadgeType.Identity -> BadgePageUiModel(
            titleRes = R.string.profile_status_badge_identity_title,
            bodyRes = R.string.profile_status_badge_identity_body,
            buttonRes = R.string.profile_status_badge_identity_button.takeIf { canStartVerification },
        )
        ProfileStatusBadgeType.Single -> BadgePageUiModel(
            titleRes = R.string.profile_status_badge_single_title,
            bodyRes = R.string.profile_status_badge_single_body,
            buttonRes = R.string.profile_status_badge_single_button.takeIf { canStartVerification },
        )
    }
}
