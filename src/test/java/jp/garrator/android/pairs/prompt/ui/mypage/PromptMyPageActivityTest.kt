// The prompt my-page (PromptMyPageActivity with its graph prompt_my_page, fragment, screen, view model and
// delete dialog, against the API stand-in): opened from its intent it shows the themes that the user has
// not answered; on the answered tab an answer tapped and confirmed in its dialog is deleted on the server
// (one test: a second screen opened in the same JVM shows its lists only after a tab is switched).
package jp.garrator.android.pairs.prompt.ui.mypage

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.SavedStateHandle
import java.lang.reflect.Proxy
import java.time.Duration
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import standin.api.ApiStandIn
import standin.api.PromptThemes
import unnamed.ApiEndpointSetting
import unnamed.ErrorHandler
import unnamed.OkHttpClient
import unnamed.PromptApiProvider
import unnamed.SessionModule
import unnamed.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class PromptMyPageActivityTest {
    private val server = ApiStandIn().start()
    private var controller: ActivityController<PromptMyPageActivity>? = null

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
        object : ViewModelFactory<PromptMyPageViewModel> {
            override fun create(handle: SavedStateHandle) = PromptMyPageViewModel(repository, Dispatchers.Default)
        }
    }

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        ShadowChoreographer.setPaused(false)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1))
        server.stop()
    }

    private fun idle() = repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); Thread.sleep(10) }

    // The lists come from the stand-in over HTTP: the looper runs until the screen shows the text.
    private fun waitFor(text: String, root: () -> SemanticsNode) {
        repeat(100) { if (ComposeNodes.texts(root()).contains(text)) return; idle() }
    }

    // The app's graph injects the screen, its fragment and dialogs as they attach; here the test does.
    private fun open(): PromptMyPageActivity {
        // The tab pages fade from one state to the next: frames come every 16 ms of the looper's clock.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val intent = PromptMyPageActivity.createIntent(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(PromptMyPageActivity::class.java, intent).also { controller = it }
        controller.get().eventController = fake()
        controller.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                if (f is ScreenFragment) f.analyticsLogHandler = fake()
                if (f is DialogScreenFragment) f.analyticsLogHandler = fake()
                if (f is PromptMyPageFragment) { f.factory = factory; f.analyticsService = fake(); f.appRouter = fake() }
                if (f is PromptMyPageDeleteAnswerDialog) { f.factory = factory; f.analyticsServiceType = fake() }
            }
        }, true)
        return controller.setup().get().also { idle() }
    }

    private fun semantics(view: View): SemanticsNode? = when (view) {
        is ViewRootForTest -> view.semanticsOwner.unmergedRootSemanticsNode
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { semantics(view.getChildAt(it)) }
        else -> null
    }

    private fun click(root: SemanticsNode, text: String) =
        ComposeNodes.find(root) { it.config.getOrNull(SemanticsActions.OnClick) != null && ComposeNodes.texts(it).contains(text) }!!
            .config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun showsTheThemesNotAnsweredAndDeletesAnAnswerOnTheServer() {
        server.state.signIn("Hanako", "F", "1995-04-01")
        server.state.prompts.themes += PromptThemes.Theme(11, "A perfect holiday")
        server.state.prompts.themes += PromptThemes.Theme(12, "Favourite food")
        server.state.prompts.answers += PromptThemes.Answer(5, 12, "Sushi", reviewStatus = 1)
        val activity = open()

        waitFor("A perfect holiday") { ComposeNodes.root(activity) }
        val texts = ComposeNodes.texts(ComposeNodes.root(activity))
        assertTrue(texts.toString(), texts.contains("A perfect holiday"))
        assertTrue(texts.toString(), "Sushi" !in texts)

        click(ComposeNodes.root(activity), "Answered tab label")
        waitFor("Sushi") { ComposeNodes.root(activity) }
        click(ComposeNodes.root(activity), "Sushi")
        idle()
        val dialog = activity.supportFragmentManager.fragments.single().childFragmentManager.fragments
            .filterIsInstance<PromptMyPageDeleteAnswerDialog>().single()
        click(semantics(dialog.requireDialog().window!!.decorView)!!, "Prompt delete answer confirm")
        repeat(100) { if (server.state.prompts.answers.isNotEmpty()) idle() }

        assertEquals(emptyList<PromptThemes.Answer>(), server.state.prompts.answers)
    }
}
