// Posting an answer to a prompt (PromptPostCreateViewModel over PromptRepository, against the API
// stand-in): the theme named by the screen's argument is fetched, the typed answer is saved on the
// server under that theme, the save is logged, and the screen is told to finish.
package jp.garrator.android.pairs.prompt.ui.post.create

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.prompt.data.memory.PromptThemeMemoryDataSource
import jp.garrator.android.pairs.prompt.data.remote.PromptRemoteDataSource
import jp.garrator.android.pairs.prompt.domain.repository.PromptRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import standin.api.PromptThemes
import unnamed.AnalyticsListener
import unnamed.ApiEndpointSetting
import unnamed.ErrorHandler
import unnamed.OkHttpClient
import unnamed.PromptApiProvider
import unnamed.SessionModule

/**
 * Drives the view model directly, with no screen. The uiState collector runs under the collecting
 * job.
 */
@RunWith(RobolectricTestRunner::class)
class PromptPostCreateViewModelTest {
    private val server = ApiStandIn().start()
    /**
     * This is the parent of the uiState collector launched in the test. close() cancels it before
     * the server stops.
     */
    private val collecting = Job()
    /**
     * Collects every analytics event the view model sends, in the order they were sent.
     */
    private val events = mutableListOf<Event>()

    /**
     * Builds a Proxy for T that passes each call's method name and arguments to answer.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    private val viewModel = run {
        val retrofit = SessionModule(ApiEndpointSetting.environments().first()).provideRetrofit(OkHttpClient())
        // Any call on these repository collaborators fails with the method's name. This shows the
        // posting flow uses only the remote source and the memory source.
        val unused = { name: String, _: Array<Any?>? -> throw UnsupportedOperationException(name) }
        val repository = PromptRepository(
            PromptRemoteDataSource(PromptApiProvider().createPromptApi(retrofit), ErrorHandler()),
            proxy(unused), proxy(unused), proxy(unused), PromptThemeMemoryDataSource(), Dispatchers.Default,
        )
        // Theme id 11 is stored under the handle key that the view model reads. The analytics
        // proxy records each onEvent argument in events and fails on any other call.
        PromptPostCreateViewModel(
            SavedStateHandle(mapOf("prompt_post_create_prompt_theme_id" to 11L)),
            proxy { name, args -> if (name == "onEvent") events.add(args!![0] as Event) else throw UnsupportedOperationException(name) },
            repository,
        )
    }

    @After
    fun close() {
        collecting.cancel()
        server.stop()
    }

    /**
     * Polls up to 300 times, draining the looper and then sleeping 10 ms between reads, so it
     * waits at least about 3 s. It returns the first Ideal state that matches, and otherwise fails
     * with the last state seen.
     */
    private fun ideal(match: (PromptUiState.Ideal) -> Boolean): PromptUiState.Ideal {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = viewModel.uiState.value
            if (state is PromptUiState.Ideal && match(state)) return state
            Thread.sleep(10)
        }
        throw AssertionError("not reached: ${viewModel.uiState.value}")
    }

    @Test
    fun aPostedAnswerIsSavedOnTheServerUnderItsTheme() {
        server.state.signIn("Hanako", "F", "1995-04-01")
        server.state.prompts.themes += PromptThemes.Theme(11, "A perfect holiday", feelingType = "thoughts")
        // Keeps a subscriber on uiState for the whole test. The collector is launched on
        // Dispatchers.Main.immediate, and cancelling collecting ends it.
        CoroutineScope(Dispatchers.Main.immediate + collecting).launch { viewModel.uiState.collect {} }
        viewModel.initialize()

        // The input keeps the spaces exactly as typed. The server is expected to receive the
        // trimmed text "A long walk".
        ideal { it.promptThemeResource?.title == "A perfect holiday" }.formBoxUiState.onInputChange(" A long walk ")
        ideal { it.formBoxUiState.inputted == " A long walk " }.formBoxUiState.onSubmit()

        // Waits for the Finish action before reading the server. Once the post completes, this
        // action tells the screen to finish.
        ideal { it.finishAction is PromptUiState.FinishAction.Finish }
        assertEquals(listOf(11L to "A long walk"), server.state.prompts.answers.map { it.themeId to it.text })
        // A single Save event is logged for theme 11, carrying the theme's feeling type,
        // "thoughts".
        assertEquals(listOf<Event>(Event.Action2.PromptEvent.Save(11, "thoughts")), events)
    }
}
