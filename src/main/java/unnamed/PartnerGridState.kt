/*
 * Immutable display state for one partner cell in a grid, holding the photo, age, residence,
 * community icons and their total, membership, favourite, new and last-login states, and a match
 * count.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.value.LastLoginState

data class PartnerGridState(
    val id: CoreUserType.ID,
    val imageUri: ImageUri,
    val age: Int,
    val residence: String,
    val communityIconUris: ChatItemState<ImageUri>,
    val communityTotalCount: Int,
    val isCommitMembership: Boolean,
    val isFavorite: Boolean,
    val isNew: Boolean,
    val lastLoginState: LastLoginState,
    val realMindMatchCount: Int,
)
