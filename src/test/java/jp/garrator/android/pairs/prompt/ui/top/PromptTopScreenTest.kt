// The prompt top screen (PromptTopViewModel over PromptRepository and its remote and memory data
// sources, against the API stand-in): it shows the themes that the server keeps, a tap on a theme
// asks to open its swipe screen, and picking a feeling type keeps only that type's themes.
package jp.garrator.android.pairs.prompt.ui.top

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.prompt.data.memory.PromptThemeMemoryDataSource
import jp.garrator.android.pairs.prompt.data.remote.PromptRemoteDataSource
import jp.garrator.android.pairs.prompt.domain.repository.PromptRepository
import jp.garrator.android.pairs.prompt.ui.common.PromptFeelingTypeResource
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import standin.api.PromptThemes
import unnamed.ApiEndpointSetting
import unnamed.ErrorHandler
import unnamed.MeRepository
import unnamed.OkHttpClient
import unnamed.PromptApiProvider
import unnamed.SessionModule

@RunWith(RobolectricTestRunner::class)
class PromptTopScreenTest {
    /**
     * A new server is started for each test, because JUnit builds a fresh instance of this class
     * per test; close() stops it.
     */
    private val server = ApiStandIn().start()
    /**
     * This is the parent of the uiState collector launched in the test. Cancelling it in close()
     * ends that collection so it does not outlive the test.
     */
    private val collecting = Job()

    /**
     * Builds a dynamic proxy for the interface T in which every method throws
     * UnsupportedOperationException carrying the method's name. A dependency the test expects to
     * stay idle therefore fails loudly if it is called. Proxy accepts only interface types.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> throw UnsupportedOperationException(method.name) } as T

    /**
     * The user is decoded with ignoreUnknownKeys and converted through toMeSchema().toMe(). It is
     * the only value the proxied MeRepository below ever emits.
     */
    private val me = Json { ignoreUnknownKeys = true }.decodeFromString(
        MeResponse.serializer(),
        """{"id": "u1", "age": 31, "gender": "F", "nickname": "Hanako", "birthday": "1995-04-01",
            "created_at": "2024-01-01T00:00:00+09:00", "date_to_give_like": "2024-01-02T00:00:00+09:00",
            "point_log": {"instance": {"balance": 0}, "next_expiration_date": ""},
            "setting": {"friends_updated_at": "2024-01-01T00:00:00+09:00", "pickup_possible_date": "2024-01-01T00:00:00+09:00",
                        "pickup_push_at": "09:00", "updated_at": "2024-01-01T00:00:00+09:00"}}""",
    ).toMeSchema().toMe()

    /**
     * The retrofit is built from the first of ApiEndpointSetting.environments(). Three of the
     * repository's dependencies are unused() proxies, so the theme list and the filter must be
     * served by the remote and memory data sources alone.
     */
    private val viewModel = run {
        val retrofit = SessionModule(ApiEndpointSetting.environments().first()).provideRetrofit(OkHttpClient())
        val repository = PromptRepository(
            PromptRemoteDataSource(PromptApiProvider().createPromptApi(retrofit), ErrorHandler()),
            unused(), unused(), unused(), PromptThemeMemoryDataSource(), Dispatchers.Default,
        )
        // This proxy answers only observeMe, with a one-item flow of me; any other call throws.
        val user = Proxy.newProxyInstance(MeRepository::class.java.classLoader, arrayOf(MeRepository::class.java)) { _, method, _ ->
            if (method.name == "observeMe") flowOf(me) else throw UnsupportedOperationException(method.name)
        } as MeRepository
        // The view model runs on Dispatchers.Default, off the test thread, which is why loaded()
        // has to poll rather than read the state once.
        PromptTopViewModel(Dispatchers.Default, user, repository)
    }

    @After
    fun close() {
        // The collector is cancelled before the server stops, so it is not left running against a
        // closed server.
        collecting.cancel()
        server.stop()
    }

    /**
     * Polls up to 300 rounds. Each round idles the main looper, so the Main.immediate collector
     * can run, then checks the state and sleeps 10 ms. It returns the first Ideal state that
     * matches, or after about 3 s of sleeping throws with the current state in the message.
     */
    private fun loaded(match: (PromptIdealState) -> Boolean): PromptIdealState.Ideal {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = viewModel.uiState.value
            if (state is PromptIdealState.Ideal && match(state)) return state
            Thread.sleep(10)
        }
        throw AssertionError("not loaded: ${viewModel.uiState.value}")
    }

    @Test
    fun theScreenShowsTheServersThemesAndATapOpensTheThemesSwipe() {
        server.state.signIn("Hanako", "F", "1995-04-01")
        // Theme 11 is of type "thoughts" and theme 12 of type "actions". The click and the filter
        // below tell the two apart by these values.
        server.state.prompts.themes += PromptThemes.Theme(11, "A perfect holiday", feelingType = "thoughts")
        server.state.prompts.themes += PromptThemes.Theme(12, "What I cook", feelingType = "actions")
        // Keeps uiState collected on the main thread for the whole test; the looper idling in
        // loaded() is what lets this collector run.
        CoroutineScope(Dispatchers.Main.immediate + collecting).launch { viewModel.uiState.collect {} }
        // `{ true }` accepts the first Ideal state, before any feeling type is picked.
        val state = loaded { true }

        val events = mutableListOf<TopEvent>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The screen gets the captured state directly, not the view model. Its actions are only
        // recorded in events, so the tap below navigates nowhere.
        activity.setContent { PromptTopScreen(state, onUiAction = { events += it }, lazyListState = LazyListState()) }
        // Idling runs composition and layout, so the semantics tree exists before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val root = ComposeNodes.root(activity)
        assertTrue(ComposeNodes.texts(root).containsAll(listOf("A perfect holiday", "What I cook")))
        val card = ComposeNodes.find(root) { it.config.getOrNull(SemanticsActions.OnClick) != null && "What I cook" in ComposeNodes.texts(it) }!!
        // The semantics click action is invoked directly; no touch input is simulated.
        card.config[SemanticsActions.OnClick].action!!.invoke()
        // Exactly one event is expected: theme 12 opens with the Actions type, matching its
        // "actions" feelingType on the server.
        assertEquals(listOf<TopEvent>(TopEvent.OpenSwipe(12, PromptFeelingTypeResource.Actions)), events)

        // Picking a feeling type keeps only its themes, closed by the footer.
        viewModel.updateFeelingType(PromptFeelingTypeResource.Thoughts, retainPreviousOnNull = false)
        // The earlier state is also Ideal, so the wait has to key on selected being set to see the
        // filtered list.
        val filtered = loaded { it is PromptIdealState.Ideal && it.selected != null }
        // Only theme 11, the "thoughts" theme, survives the Thoughts filter.
        assertEquals(
            listOf(11L),
            filtered.contents.filterIsInstance<PromptIdealState.Ideal.IdealContent.Theme>().map { it.resource.themeId },
        )
        assertEquals(PromptIdealState.Ideal.IdealContent.ThemeSelectedFooter, filtered.contents.last())
    }
}
