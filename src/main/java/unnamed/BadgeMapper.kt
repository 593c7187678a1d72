/*
 * The icon of each profile status badge, as the partner profile's name row and the badge info
 * sheet's tabs show it: identity verified, and single verified.
 */
package unnamed

import jp.garrator.android.pairs.profile.domain.ProfileStatusBadgeType

object BadgeMapper {
    fun toUiModel(type: ProfileStatusBadgeType): BadgeUiModel = when (type) {
        ProfileStatusBadgeType.Identity -> BadgeUiModel(R.drawable.ic_check_circle)
        ProfileStatusBadgeType.Single -> BadgeUiModel(R.drawable.ic_single_image)
    }

    // The name the badge info sheet calls.
    fun toBadgeUiModel(type: ProfileStatusBadgeType): BadgeUiModel = toUiModel(type)
}
