/*
 * The 1:1 call screens' part of the app's hand-written graph (DaggerAppComponent's session component makes one over
 * the session's objects): it injects VideoCallActivity and AudioCallActivity with their assisted view-model factories,
 * and VideoCallResultActivity with the app's router. Each call's view model gets a VideoAudioCallManager of its own,
 * on an Agora engine for the app id of the call's availability (read from the argument in the screen's saved state),
 * the session's event bus, and the chat's sender (ChatService) that posts the call's start to the partner's chat. The
 * call's client and engine come from their generated factories (VideoDateClientFactory, AgoraEngineWrapperFactory).
 */
package unnamed

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.core.main.legacy.android.helper.FileHelper
import jp.garrator.android.pairs.core.main.legacy.android.ui.videocall.VideoCallArgument
import jp.garrator.android.pairs.user.usecase.UserUseCase
import jp.garrator.android.pairs.video_call.audio_call.manager.AudioCallArgument
import jp.garrator.android.pairs.video_call.audio_call.presentation.AudioCallActivity
import jp.garrator.android.pairs.video_call.audio_call.viewmodel.AudioCallViewModel
import jp.garrator.android.pairs.video_call.audio_call.viewmodel.AudioCallViewModelAssistedFactory
import jp.garrator.android.pairs.video_call.manager.VideoAudioCallManager
import jp.garrator.android.pairs.video_call.presentation.VideoCallActivity
import jp.garrator.android.pairs.video_call.presentation.VideoCallResultActivity
import jp.garrator.android.pairs.video_call.presentation.viewmodel.VideoCallViewModel
import jp.garrator.android.pairs.video_call.presentation.viewmodel.VideoCallViewModelAssistedFactory
import jp.garrator.android.pairs.video_dating.infra.VideoDateClient
import jp.garrator.android.pairs.video_dating.infra.VideoDateClientFactory
import kotlinx.coroutines.Dispatchers
import retrofit2.Retrofit

class CallGraph(
    private val application: Application,
    private val retrofit: Retrofit,
    private val sessionEventHandler: SessionEventHandler,
    private val chatService: () -> UserActionListener,
    private val userUseCase: () -> UserUseCase,
    private val meRepository: MeRepository,
    private val sessionCoroutineScope: AppCoroutineScope,
    private val appRouter: ScreenIntentRouter,
) {
    private val videoDateClient by lazy {
        VideoDateClientFactory.create { retrofit.create(VideoDateClient.VideoDateApi::class.java) }.get()
    }

    private fun manager(appId: String) = VideoAudioCallManager(
        AgoraEngineWrapperFactory.create({ application }, { appId }).get(), FileHelper(application), Dispatchers.IO, Dispatchers.Default,
    )

    private val videoCallViewModelFactory by lazy {
        VideoCallViewModelAssistedFactory.createProvider { handle: SavedStateHandle ->
            val appId = handle.get<VideoCallArgument>("VideoCallArgument")!!.availability.appId
            VideoCallViewModel(
                application, videoDateClient, sessionEventHandler, chatService(), userUseCase(), manager(appId),
                meRepository, handle,
            )
        }.get()
    }

    private val audioCallViewModelFactory by lazy {
        AudioCallViewModelAssistedFactory.createProvider { handle: SavedStateHandle ->
            val appId = handle.get<AudioCallArgument>("AudioCallArgument")!!.availability.appId
            AudioCallViewModel(
                application, videoDateClient, sessionEventHandler, chatService(), userUseCase(), manager(appId),
                sessionCoroutineScope, handle,
            )
        }.get()
    }

    fun inject(activity: VideoCallActivity) {
        activity.viewModelFactory = videoCallViewModelFactory
    }

    fun inject(activity: AudioCallActivity) {
        activity.factory = audioCallViewModelFactory
    }

    fun inject(activity: VideoCallResultActivity) {
        activity.appRouter = appRouter
    }
}
