// The chat screen's call button (ChatActivityViewModel.onCallClicked, as LegacyChatActivity's call
// popup calls it): with a call possible (the API stand-in's video_call status), a video call click
// asks for the video dating manners; while the device is in a call, the click only shows the
// "busy" message.
package jp.garrator.android.pairs.message.presentation.chat.legacy.presenter

import android.content.Context
import android.media.AudioManager
import android.os.Looper
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.data.network.PhotoClient
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.core.main.legacy.domain.video_call.CallFeatureType
import jp.garrator.android.pairs.message.data.client.UserMessageClientV1
import jp.garrator.android.pairs.message.data.client.UserMessageClientV2
import jp.garrator.android.pairs.message.data.client.UserMessageStatusClient
import jp.garrator.android.pairs.message.data.repository.ChatMemoryDataSource
import jp.garrator.android.pairs.message.data.repository.ChatRepository
import jp.garrator.android.pairs.message.data.repository.OkToDateRepository
import jp.garrator.android.pairs.message.usecase.ChatUseCase
import jp.garrator.android.pairs.video_dating.infra.VideoDateClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.BuildConfigProvider
import unnamed.ChatMenuHandler
import unnamed.ChatStreamClient
import unnamed.ErrorHandler
import unnamed.GroupTalkServiceHandler
import unnamed.NtpClockRepository
import unnamed.OkHttpClient
import unnamed.SessionModule

/**
 * Robolectric supplies the application, a main looper that runs only when idled, and system
 * services such as AudioManager.
 */
@RunWith(RobolectricTestRunner::class)
class ChatActivityViewModelTest {
    /**
     * JUnit builds a new instance for each test method, so each test starts its own server, and
     * stop() ends it after that test.
     */
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The first listed environment feeds the Retrofit session, the chat stream client and the view
     * model alike.
     */
    private val environment = ApiEndpointSetting.environments().first()
    private val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())

    @After
    fun stop() = server.stop()

    // What the call click does not reach: interfaces answer nothing, classes are left unbuilt.
    private inline fun <reified T> unused(): T = if (T::class.java.isInterface) {
        // Every interface call lands here. A method whose name starts with "get" and that has
        // exactly two arguments returns the second one, so getX(key, default) yields the default.
        // Any other call throws UnsupportedOperationException, including one with no arguments,
        // where args is null.
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            // The session preferences answer their defaults (the OK-to-date tip is unseen).
            if (method.name.startsWith("get") && args?.size == 2) args[1] else throw UnsupportedOperationException()
        } as T
    } else {
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        // allocateInstance builds the object without running a constructor, so its fields stay
        // null, zero or false; such objects fill parameters that the click does not use.
        unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, T::class.java) as T
    }

    /**
     * Each unused() takes its type from the constructor parameter at its position, so the
     * arguments must keep the constructor's order.
     */
    private fun viewModel(): ChatActivityViewModel {
        // One preference object is shared by the chat stream client, the view model and the
        // OK-to-date repository.
        val preference = unused<SessionVolatilePreferenceType>()
        val chatRepository = ChatRepository(
            UserMessageClientV1(app, retrofit.create(UserMessageClientV1.MessageApi::class.java), PhotoClient(unused(), ErrorHandler()), ErrorHandler()),
            UserMessageClientV2(retrofit.create(UserMessageClientV2.MessageService::class.java), ErrorHandler()),
            ChatStreamClient(environment, BuildConfigProvider(app), preference),
            UserMessageStatusClient(retrofit.create(UserMessageStatusClient.StatusService::class.java), ErrorHandler()),
            ChatMemoryDataSource(),
        )
        // "2" is the partner id that the test also adds on the server.
        return ChatActivityViewModel(
            app, "2", unused(), ChatUseCase(chatRepository, unused(), unused()), chatRepository, unused(),
            NtpClockRepository(), unused(), unused(), unused(), unused(), unused(), unused(),
            VideoDateClient(retrofit.create(VideoDateClient.VideoDateApi::class.java)), unused(), unused(), unused(), preference,
            ChatMenuHandler(), unused(), GroupTalkServiceHandler(app), unused(), unused(),
            OkToDateRepository(unused(), preference, unused()), environment, unused(), unused(),
        )
    }

    // The next screen event, letting the main looper run the view model's work meanwhile.
    private fun ChatActivityViewModel.nextEvent(): ChatActivityViewModel.Event? {
        // At most 100 rounds of a 50 ms wait, about five seconds, before null is returned and the
        // assertion fails.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            // first() suspends until the flow emits; after 50 ms withTimeoutOrNull gives null, the
            // looper is idled again and the wait is retried.
            runBlocking { withTimeoutOrNull(50) { event.first() } }?.let { return it }
        }
        return null
    }

    @Test
    fun videoCallClickAsksForTheMannersOrSaysBusy() {
        server.state.signIn("Hanako", "F", "1995-04-01")
        server.state.partners += ApiStandIn.Partner("2", "Taro", "M", 30)
        val viewModel = viewModel()
        // Robolectric's audio mode starts at MODE_NORMAL, so this first click is made with no call
        // under way.
        viewModel.onCallClicked(CallFeatureType.VideoCall)
        assertEquals(ChatActivityViewModel.Event.ShowVideoDatingManner, viewModel.nextEvent())

        (app.getSystemService(Context.AUDIO_SERVICE) as AudioManager).mode = AudioManager.MODE_IN_COMMUNICATION
        // With the mode now MODE_IN_COMMUNICATION, the same view model is clicked again.
        viewModel.onCallClicked(CallFeatureType.VideoCall)
        // The expected message is read from the app's resources, not written out.
        assertEquals(ChatActivityViewModel.Event.ShowConfirmError(app.getString(unnamed.StringResources2.callBusyMessage)), viewModel.nextEvent())
    }
}
