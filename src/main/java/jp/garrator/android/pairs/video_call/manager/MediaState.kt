/*
 * Holds local and remote media toggles plus the camera lens as one immutable value, so each change
 * makes a new copy.
 */
package jp.garrator.android.pairs.video_call.manager

data class MediaState(
    val isLocalVideoEnabled: Boolean = false,
    val isLocalAudioEnabled: Boolean = false,
    val isLocalSpeakerEnabled: Boolean = true,
    val isRemoteVideoEnabled: Boolean = true,
    val cameraLens: CameraLensFace = CameraLensFace.Front
) {
    /**
     * Only Front is mirrored; toggle() swaps lenses, so two toggles give back the starting lens.
     */
    enum class CameraLensFace(val mirror: Boolean) {
        Front(true), Rear(false);

        fun toggle() = when (this) {
            Front -> Rear
            Rear -> Front
        }
    }
}
