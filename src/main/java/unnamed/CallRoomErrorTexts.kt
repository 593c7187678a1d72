/*
 * The texts of the call-room error dialog for the kind of call that failed: its message and the
 * detail under it (an unknown kind shows none).
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.garrator.android.pairs.core.main.legacy.domain.video_call.CallFeatureType

@Composable
fun callErrorMessage(type: CallFeatureType): String = when (type) {
    CallFeatureType.AudioCall -> stringResource(R.string.call_room_error_audio_message)
    CallFeatureType.VideoCall -> stringResource(R.string.call_room_error_video_message)
    CallFeatureType.Unknown -> ""
}

@Composable
fun callErrorDetail(type: CallFeatureType): String = when (type) {
    CallFeatureType.AudioCall -> stringResource(R.string.call_room_error_audio_detail)
    CallFeatureType.VideoCall -> stringResource(R.string.call_room_error_video_detail)
    CallFeatureType.Unknown -> ""
}
