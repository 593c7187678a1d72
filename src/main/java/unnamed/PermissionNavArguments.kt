package unnamed

import jp.garrator.android.pairs.video_call.presentation.VideoCallPermissionType
import jp.garrator.android.pairs.video_call.presentation.VideoCallPermissionUi

/**
 * Navigation argument for permission settings per type.
 */
data class PermissionNavArguments(
    val requiredPermissions: List<VideoCallPermissionType>,
    val ui: VideoCallPermissionUi,
) {
}
