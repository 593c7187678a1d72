// Age verification: the screen that the app router's AgeVerificationLauncher opens starts its flow at the
// description step, which shows the document kinds and the photo-use consent that the API stand-in holds; going on
// accepts the consent and opens the choice of the document to photograph.
package jp.garrator.android.pairs.selfieverification.ui.age

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.fragment.NavHostFragment
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.consent.data.api.UserConsentClient
import jp.garrator.android.pairs.consent.data.repository.UserConsentRepository
import jp.garrator.android.pairs.consent.usecase.UserConsentUseCase
import jp.garrator.android.pairs.selfieverification.ui.documents.SelectDocumentsBottomSheetDialog
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.system.data.AbTestRemoteDataSource
import jp.garrator.android.pairs.system.domain.repository.AbTestRepository
import jp.garrator.android.pairs.system.domain.repository.GetSelfieVerificationP3EnabledUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import unnamed.AbTestMemoryDataSource
import unnamed.ApiEndpointSetting
import unnamed.ErrorHandler
import unnamed.EventController
import io.reactivex.Completable
import unnamed.OkHttpClient
import unnamed.SessionModule
import unnamed.SessionViewModel
import unnamed.ViewModelFactory

/**
 * Robolectric builds the activity and its fragments in the JVM against the server started for each
 * test.
 */
@RunWith(RobolectricTestRunner::class)
class AgeVerificationActivityTest {
    private val server = ApiStandIn().start()
    /**
     * Every event the recording controller receives, so the test can check which screens were
     * logged.
     */
    private val logged = mutableListOf<EventParameter>()
    /**
     * Records each handled event and ignores every other call; its state completes at once.
     */
    private val analytics = object : EventController {
        override val state: Completable = Completable.complete()
        override fun initialize() = Unit
        override fun release() = Unit
        override fun handleEvent(event: EventParameter) { logged += event }
        override fun write() = Unit
    }

    @After
    fun stop() = server.stop()

    /** The description step's view model on the app's own consent and A/B clients, against the stand-in. */
    private fun descriptionViewModels() = object : ViewModelFactory<AgeVerificationDescriptionViewModel> {
        // Each create builds its own Retrofit and clients. The consent client gets both the Rx and
        // the non-Rx service interfaces, and the A/B repository caches in memory.
        override fun create(handle: SavedStateHandle): AgeVerificationDescriptionViewModel {
            val module = SessionModule(ApiEndpointSetting.environments().first())
            val retrofit = module.provideRetrofit(OkHttpClient())
            val consents = UserConsentClient(
                retrofit.create(UserConsentClient.UserConsentServiceRx::class.java),
                retrofit.create(UserConsentClient.UserConsentService::class.java),
                ErrorHandler(),
            )
            val abTests = AbTestRepository(
                AbTestRemoteDataSource(retrofit.create(AbTestRemoteDataSource.AbTestApi::class.java), module.provideExceptionMapper()),
                AbTestMemoryDataSource(),
            )
            // The view model gets the consent use case, the recording analytics and the selfie P3
            // use case built on the A/B repository.
            return AgeVerificationDescriptionViewModel(
                UserConsentUseCase(UserConsentRepository(consents)), analytics, GetSelfieVerificationP3EnabledUseCase(abTests),
            )
        }
    }

    @Test
    fun theLaunchersIntentOpensTheDescriptionStepWithTheConsent() {
        server.state.signIn("Hanako", "female", "1995-04-01")
        // One consent, with id 7 and kind id_photo_usage. The description step is expected to show
        // its text, which contains "age verification only". It stays unagreed until the step goes
        // on.
        server.state.consents += ApiStandIn.Consent(7, "Your document photo is used for age verification only.", "https://example.invalid/photo", "id_photo_usage")
        val context: Context = RuntimeEnvironment.getApplication()
        // An anonymous implementation uses the interface's own createIntent, with both optional
        // arguments null.
        val intent = object : AgeVerificationLauncher {}.createIntent(context, null, null)

        // buildActivity doesn't create the activity yet, so the callbacks registered next are in
        // place before any fragment attaches.
        val controller = Robolectric.buildActivity(AgeVerificationActivity::class.java, intent)
        // What the dependency graph injects into the flow's screens.
        controller.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // Runs before each fragment's own onAttach, so the fields that injection would fill
            // are set in time. The true passed at registration makes the callbacks recursive, so
            // they also reach the fragments inside the nav host's child manager.
            override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                if (f is AgeVerificationDescriptionFragment) {
                    f.analyticsLogHandler = analytics
                    f.viewModelFactory = descriptionViewModels()
                }
                if (f is SelectDocumentsBottomSheetDialog) {
                    f.analyticsLogHandler = analytics
                    // The sheet's view model is a SessionViewModel that logs to the recording
                    // analytics.
                    f.factory = object : ViewModelFactory<SessionViewModel> {
                        override fun create(handle: SavedStateHandle) = SessionViewModel(analytics)
                    }
                }
            }
        }, true)
        // setup drives the activity through create, start and resume and makes it visible.
        val activity = controller.setup().get()

        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The flow's first destination must be the description step.
        assertEquals(R.id.ageVerificationDescriptionFragment, host.navController.currentDestination?.id)
        // The nav host's primary navigation fragment is the step now shown.
        val step = host.childFragmentManager.primaryNavigationFragment!!
        val badge = activity.getString(R.string.description_badge)
        // Waits until both the consent text and the badge are shown; they arrive once the view
        // model's loads finish on other threads.
        val shown = waitForTexts(step) { texts -> texts.any { "age verification only" in it } && badge in texts }
        assertTrue(shown.contains(badge))
        assertTrue(shown.contains(activity.getString(R.string.primary_button_link_visible)))
        // Showing the step logs the entrance screen event.
        assertTrue(logged.any { it is EventParameter.ScreenEventParameter.AgeVerificationEntranceScreen })

        // Looks for a node whose subtree shows the primary button's label and which has its own
        // click action. find prefers descendants, so it returns the button rather than a clickable
        // ancestor around it.
        val proceed = find(composeRoot(step.requireView())) {
            activity.getString(R.string.primary_button_link_visible) in texts(it) && SemanticsActions.OnClick in it.config
        }
        // Invokes the click action directly, then idles the looper so the navigation runs.
        proceed.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.selectDocumentsBottomSheet, host.navController.currentDestination?.id)
        // single() fails unless exactly one document sheet is attached.
        val sheet = host.childFragmentManager.fragments.filterIsInstance<SelectDocumentsBottomSheetDialog>().single()
        val documents = waitForTexts(sheet) { texts -> texts.isNotEmpty() }
        // The sheet offers at least the passport and the driver's licence.
        assertTrue(documents.containsAll(listOf(activity.getString(R.string.passport_title), activity.getString(R.string.driver_title))))
        // Agreeing to the consent reaches the server on another thread, so this polls for up to 10
        // s before asserting it.
        val end = System.currentTimeMillis() + 10_000
        while (!server.state.consents.single().agreed && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(server.state.consents.single().agreed)
    }

    /** Runs the main looper until the step's texts pass the check (the view model loads on other threads). */
    private fun waitForTexts(step: Fragment, until: (List<String>) -> Boolean): List<String> {
        // a loaded machine may take longer than 10 s for the first composition
        val end = System.currentTimeMillis() + 30_000
        // Catches the failures of a view or Compose content that doesn't exist yet and counts them
        // as no texts. It returns the last texts even on timeout and leaves the assertion to the
        // caller.
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val shown = runCatching { texts(composeRoot(step.requireView())) }.getOrDefault(emptyList())
            if (until(shown) || System.currentTimeMillis() > end) return shown
            Thread.sleep(20)
        }
    }

    /**
     * Depth-first, returns the first ViewRootForTest's merged root. A ViewGroup skips children
     * that have no Compose content, and when none has any, firstNotNullOf throws.
     */
    private fun composeRoot(view: View): SemanticsNode = when (view) {
        is ViewRootForTest -> view.semanticsOwner.rootSemanticsNode
        is ViewGroup -> (0 until view.childCount).firstNotNullOf { runCatching { composeRoot(view.getChildAt(it)) }.getOrNull() }
        else -> error("no Compose content")
    }

    /**
     * Collects a node's own texts first, then its children's, across the whole subtree.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    /**
     * Tries the children first and returns the deepest match on the first branch that has one; the
     * node itself counts only when no child subtree matches. When nothing matches it throws, and a
     * parent's runCatching turns that into null.
     */
    private fun find(node: SemanticsNode, test: (SemanticsNode) -> Boolean): SemanticsNode =
        node.children.firstNotNullOfOrNull { runCatching { find(it, test) }.getOrNull() }
            ?: node.takeIf(test) ?: error("no such node")
}
