// The prompt answer screen (PromptPostCreateActivity with its graph prompt_post_create, fragment,
// screen and form box, against the API stand-in): opened from its intent it shows the theme that
// the server keeps; an answer typed and posted on screen is saved on the server and the screen
// finishes.
package jp.garrator.android.pairs.prompt.ui.post.create

import android.content.Context
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.SavedStateHandle
import java.lang.reflect.Proxy
import java.time.Duration
import jp.garrator.android.pairs.prompt.data.memory.PromptThemeMemoryDataSource
import jp.garrator.android.pairs.prompt.data.remote.PromptRemoteDataSource
import jp.garrator.android.pairs.prompt.domain.repository.PromptRepository
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import standin.api.ApiStandIn
import standin.api.PromptThemes
import unnamed.ApiEndpointSetting
import unnamed.ErrorHandler
import unnamed.EventController
import unnamed.OkHttpClient
import unnamed.PromptApiProvider
import unnamed.SessionModule

@RunWith(RobolectricTestRunner::class)
class PromptPostCreateActivityTest {
    private val server = ApiStandIn().start()

    private inline fun <reified T> fake(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.returnType == Void.TYPE || method.returnType == Unit::class.java) Unit else throw UnsupportedOperationException(method.name)
        } as T

    private val factory = run {
        val retrofit = SessionModule(ApiEndpointSetting.environments().first()).provideRetrofit(OkHttpClient())
        val repository = PromptRepository(
            PromptRemoteDataSource(PromptApiProvider().createPromptApi(retrofit), ErrorHandler()),
            fake(), fake(), fake(), PromptThemeMemoryDataSource(), Dispatchers.Default,
        )
        object : PromptPostCreateViewModel.ViewModelFactory {
            override fun create(handle: SavedStateHandle) = PromptPostCreateViewModel(handle, fake(), repository)
        }
    }

    private var controller: org.robolectric.android.controller.ActivityController<PromptPostCreateActivity>? = null

    // The spinner's endless animation must not outlive the test: the screen is destroyed and the frames run freely again.
    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        ShadowChoreographer.setPaused(false)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1))
        server.stop()
    }

    // The form's spinner runs an endless animation: frames come every 16 ms of the looper's clock,
    // so that idling ends.
    private fun idle() = repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); Thread.sleep(10) }

    @Test
    fun anAnswerPostedOnScreenIsSavedOnTheServer() {
        server.state.signIn("Hanako", "F", "1995-04-01")
        server.state.prompts.themes += PromptThemes.Theme(11, "A perfect holiday", feelingType = "thoughts")
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val intent = PromptPostCreateActivity.createIntent(RuntimeEnvironment.getApplication(), 11, false)
        val controller = Robolectric.buildActivity(PromptPostCreateActivity::class.java, intent).also { controller = it }
        // The app's graph hands the screen and its fragment their factory; here the test does.
        controller.get().factory = factory
        controller.get().eventController = fake<EventController>()
        controller.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                if (f is PromptPostCreateFragment) f.factory = factory
            }
        }, true)
        val activity = controller.setup().get()
        idle()
        assertTrue(ComposeNodes.texts(ComposeNodes.root(activity)).contains("A perfect holiday"))

        val root = ComposeNodes.root(activity)
        ComposeNodes.find(root) { it.config.getOrNull(SemanticsActions.SetText) != null }!!
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("A long walk"))
        idle()
        ComposeNodes.find(ComposeNodes.root(activity)) {
            it.config.getOrNull(SemanticsActions.OnClick) != null &&
                ComposeNodes.texts(it).contains("Prompt post submit")
        }!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()

        assertEquals(listOf(11L to "A long walk"), server.state.prompts.answers.map { it.themeId to it.text })
        assertTrue(activity.isFinishing)
    }
}
