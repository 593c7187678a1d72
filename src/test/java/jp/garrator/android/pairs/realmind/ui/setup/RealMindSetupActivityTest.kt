// The RealMind setup (RealMindSetupActivity from RealMindLauncher's intent, its graph real_mind_setup,
// the setup fragment, screen and view model, against the API stand-in): with the tutorial already
// shown it opens on the survey list with the server's questions, and answers that the server refuses
// to save go back to the survey list.
package jp.garrator.android.pairs.realmind.ui.setup

import android.content.Context
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import java.lang.reflect.Proxy
import java.time.Duration
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.realmind.data.memory.RealMindRecommendMemoryDataSource
import jp.garrator.android.pairs.realmind.data.remote.RealMindRemoteDataSource
import jp.garrator.android.pairs.realmind.domain.repository.RealMindRepository
import jp.garrator.android.pairs.realmind.ui.setup.page.RealMindSetupSurveyListPageUiState
import jp.garrator.android.pairs.realmind.ui.setup.selector.RealMindSetupSelectorBottomSheetDialog
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import standin.api.ApiStandIn
import standin.api.RealMind
import unnamed.ApiEndpointSetting
import unnamed.ConnectionProvider
import unnamed.EventController
import unnamed.WebViewUrls
import unnamed.MeRepository
import unnamed.OkHttpClient
import unnamed.RealMindAnswerId
import unnamed.RealMindLauncher
import unnamed.RealMindQuestionId
import unnamed.RealMindService
import unnamed.ScreenIntentRouter
import unnamed.SessionModule
import unnamed.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class RealMindSetupActivityTest {
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set inside open before the activity is set up, so close can tear the activity down; it stays
     * null when a test fails before open runs.
     */
    private var controller: ActivityController<RealMindSetupActivity>? = null

    /**
     * Builds a dynamic proxy of interface T whose calls are all answered by the method name alone,
     * ignoring the arguments; by default hashCode answers 0 and every other method answers Unit.
     */
    private inline fun <reified T> fake(noinline answer: (String) -> Any? = { if (it == "hashCode") 0 else Unit }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * Built once per test instance, before any view model exists, so the tutorial flag below is
     * already stored when the repository first reads the preference.
     */
    private val factory = run {
        val module = SessionModule(ApiEndpointSetting.environments().first())
        val retrofit = module.provideRetrofit(OkHttpClient())
        val preference = SessionVolatilePreference(app.getSharedPreferences("session", Context.MODE_PRIVATE))
        // runBlocking waits for the suspend write to finish, so the flag is in the shared
        // preferences before the repository is constructed.
        runBlocking { preference.putValueSuspend(SessionVolatilePreferenceType.Target.HasShownRealMindTutorial, true) }
        // Each bare fake() infers its interface from the constructor parameter it fills, so those
        // collaborators answer Unit to everything.
        val repository = RealMindRepository(
            RealMindRemoteDataSource(module.provideExceptionMapper(), retrofit.create(RealMindService::class.java)),
            RealMindRecommendMemoryDataSource(Dispatchers.Default), fake(), preference, fake(), Dispatchers.Default,
        )
        object : ViewModelFactory<RealMindSetupViewModel> {
            override fun create(handle: SavedStateHandle) = RealMindSetupViewModel(
                repository, Dispatchers.Default, fake<MeRepository> { if (it == "observeMe") flowOf(me()) else error(it) },
            )
        }
    }

    // The signed-in user as the server answers it (the setup reads the user's gender).
    private fun me(): Me = Json { ignoreUnknownKeys = true }.decodeFromString(
        MeResponse.serializer(),
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl + "me").build()).execute().body!!.string(),
    ).toMeSchema().toMe()

    /**
     * Pausing the choreographer with a 16 ms frame delay makes frames advance only as idle moves
     * the main looper's clock.
     */
    @Before
    fun frames() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    // The screen's background pulses endlessly: the screen is destroyed and the frames run freely again.
    @After
    fun close() {
        // The safe calls skip teardown when open never ran; destroying the activity stops its
        // endlessly pulsing background from producing frames after the test.
        controller?.pause()?.stop()?.destroy()
        // Puts the choreographer back to unpaused with a 1 ms frame delay for whatever runs next
        // in the same process.
        ShadowChoreographer.setPaused(false)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1))
        server.stop()
    }

    private fun idle() = repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); Thread.sleep(10) }

    private fun open(): RealMindSetupActivity {
        // An anonymous object uses the launcher interface's default createIntent2 to build the
        // same intent the app would.
        val intent = object : RealMindLauncher {}.createIntent2(app)
        val controller = Robolectric.buildActivity(RealMindSetupActivity::class.java, intent).also { controller = it }
        // The app's graph injects the screen and its fragments; here the test does.
        controller.get().viewModelFactory = factory
        // The true flag registers the callbacks recursively, so fragments in child fragment
        // managers are covered too; pre-attach runs before each fragment's onAttach, ahead of any
        // injected field being read.
        controller.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                if (f is RealMindSetupFragment) {
                    f.viewModelFactory = factory
                    f.appRouter = fake<ScreenIntentRouter>()
                    f.connectionProvider = ConnectionProvider(app)
                    f.webViewUrlProvider = fake<WebViewUrls>()
                    f.analyticsLogHandler = fake<EventController>()
                }
                // The selector bottom sheet needs only the factory.
                if (f is RealMindSetupSelectorBottomSheetDialog) f.viewModelFactory = factory
            }
        }, true)
        // setup drives the activity through create, start and resume, then one idle round lets the
        // first frames and loads run.
        return controller.setup().get().also { idle() }
    }



    private val weekend = RealMind.Question(1, "Weekend", "How do you spend your weekend?", 2, mapOf(11L to "Hiking", 12L to "Cafes"))
    private val pets = RealMind.Question(2, "Pets", "Which pets do you like?", 1, mapOf(21L to "Cats", 22L to "Dogs"))

    @Test
    fun theSetupOpensFromTheLauncherOnTheServersQuestions() {
        server.state.signIn("Aki", "M", "1994-04-01")
        server.state.realMind.questions += listOf(weekend, pets)

        val screen = open()
        // The questions come from the stand-in on another thread: a loaded machine may take longer than one idle.
        val end = System.currentTimeMillis() + 10_000
        var texts = ComposeNodes.texts(ComposeNodes.root(screen))
        // Polls until both question titles are on screen or 10 seconds of wall time pass; the
        // assertion below reports what was shown when it ends.
        while (!texts.containsAll(listOf("Weekend", "Pets")) && System.currentTimeMillis() < end) {
            idle()
            texts = ComposeNodes.texts(ComposeNodes.root(screen))
        }

        assertTrue(texts.toString(), texts.containsAll(listOf("Weekend", "Pets")))
    }

    @Test
    fun answersThatTheServerRefusesGoBackToTheSurveyList() {
        server.state.signIn("Aki", "M", "1994-04-01")
        server.state.realMind.questions += listOf(weekend, pets)
        val screen = open()
        // The activity's ViewModelProvider returns the view model that the factory set in open
        // created for the activity.
        val viewModel = ViewModelProvider(screen)[RealMindSetupViewModel::class.java]
        val pages = mutableListOf<SetupPageContract.PageState?>()
        // The collection runs on the activity's lifecycle scope on the main looper, so pages grows
        // only while idle runs; every emitted current page is appended, repeats included.
        screen.lifecycleScope.launch { viewModel.uiState.collect { pages += it.currentPage } }
        // Returns after 10 seconds even when done is still false, leaving the assertions to report
        // the failure.
        fun awaitPage(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < end) idle()
        }
        awaitPage { pages.lastOrNull() is RealMindSetupSurveyListPageUiState }
        // The selector's answer to the first question, then the list's submit while the server refuses it.
        viewModel.selectItem(RealMindQuestionId(1))
        viewModel.toggleOption(RealMindQuestionId(1), 2, RealMindAnswerId(11))
        viewModel.selectorCommit()
        idle()
        server.state.user = null
        // The list's submit, online, pages on to the completion page (the list lays out at no size here).
        viewModel.nextPage()

        // Waits until the completion page has been emitted at least once and the latest page is
        // the survey list again.
        awaitPage { SetupPageContract.PageState.Complete in pages && pages.last() is RealMindSetupSurveyListPageUiState }
        assertTrue(pages.toString(), pages.last() is RealMindSetupSurveyListPageUiState)
        assertTrue(viewModel.hasPendingChanges())
    }
}
