/*
 * What the app's graph hands the 1:1 call screens' assisted factories (VideoCallViewModelAssistedFactory,
 * AudioCallViewModelAssistedFactory): a view model built with the graph's dependencies and the screen's
 * SavedStateHandle.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.video_call.audio_call.viewmodel.AudioCallViewModel
import jp.garrator.android.pairs.video_call.presentation.viewmodel.VideoCallViewModel

fun interface VideoCallViewModelCreator {
    fun create(handle: SavedStateHandle): VideoCallViewModel
}

fun interface AudioCallViewModelCreator {
    fun create(handle: SavedStateHandle): AudioCallViewModel
}
