/*
 * The pinned community's comment and photo editor (register or edit): the community shown at its top, the photo shown
 * (the picked one at once, localPhotoUrl) and the one that uploaded (sent on completion), the comment as the screen
 * opened and as it is now, whether a request runs, and the navigation actions still to handle.
 */
package unnamed

import jp.garrator.android.pairs.mypage.ui.community.CommunityNavAction
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf

internal data class PinnedCommunityEditContentUiState(
    val isSubmitting: Boolean = false,
    val communityName: String = "",
    val communityPhotoUrl: String = "",
    val isCommunity: Boolean = false,
    val photoUrl: String? = null,
    val localPhotoUrl: String? = null,
    val uploadedPhotoUrl: String? = null,
    val initialComment: String? = null,
    val comment: String = "",
    val actions: PersistentSet<CommunityNavAction> = persistentSetOf(),
)
