/*
 * Describes what a box screen shows: a loading flag, a background Uri and exactly one Content
 * variant from a closed set, so a when over Content can cover every case without an else branch.
 * The target variants carry the selected age range, a BoxState, a user count and icons, while
 * Waiting carries its own icon Uri and a notification flag instead.
 */
package jp.garrator.android.pairs.shotdate.ui.box

import android.net.Uri
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId
import unnamed.ImmutableList3

data class ShotDateBoxUiState(
    val isLoading: Boolean,
    val content: Content,
    val themeBackground: Uri,
) {
    enum class BoxState {
        Rush,
        Smooth,
        Pause,
        None,
    }

    sealed interface Content
    object Loading : Content
    data class FixedTarget(
        val themeName: String,
        val boxId: ShotDateBoxId,
        val selectedMinAge: Int,
        val selectedMaxAge: Int,
        val boxState: BoxState,
        val userCount: Int,
        val userIcons: ImmutableList3<Uri>,
        val buttonEnabled: Boolean,
    ) : Content

    /**
     * Differs from FixedTarget only by wheelEnabled and the selectable age bounds.
     */
    data class FlexibleTarget(
        val themeName: String,
        val boxId: ShotDateBoxId,
        val selectedMinAge: Int,
        val selectedMaxAge: Int,
        val boxState: BoxState,
        val userCount: Int,
        val userIcons: ImmutableList3<Uri>,
        val wheelEnabled: Boolean,
        val buttonEnabled: Boolean,
        val selectableMinAge: Int,
        val selectableMaxAge: Int,
    ) : Content

    object Empty : Content

    /** The box could not be loaded or joined: the sheet offers a retry. */
    object Error : Content
    data class Waiting(
        val themeName: String,
        val boxId: ShotDateBoxId,
        val selectedMinAge: Int,
        val selectedMaxAge: Int,
        val meIconUri: Uri,
        val isEnabledNotification: Boolean,
    ) : Content
}
