/*
 * Makes the video-call permission screen's view model for one saved-state handle (what Dagger
 * generates for an assisted injection): the application and the app store come from their
 * providers each time. VideoCallPermissionViewModelAssistedFactory hands the factory's calls on to it.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.video_call.presentation.VideoCallPermissionViewModel

class VideoCallPermissionViewModelCreator(
    private val application: Provider3<Application>,
    private val appStore: Provider3<ReducerStore<AppState, AppAction, AppEffect>>,
) {
    fun create(handle: SavedStateHandle): VideoCallPermissionViewModel =
        VideoCallPermissionViewModel(application.get(), appStore.get(), handle)
}
