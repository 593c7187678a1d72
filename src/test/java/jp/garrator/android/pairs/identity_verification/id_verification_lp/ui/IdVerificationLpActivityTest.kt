// The identity verification landing screen: the app router's VerificationNavigator opens it, its view model loads the
// consents, the identification flow status and the freeze status from the API stand-in, and the screen shows the ways
// to verify that the stand-in's state gives (not yet verified: the start button and the IC chip); an identity proof
// already under review closes the screen.
package jp.garrator.android.pairs.identity_verification.id_verification_lp.ui

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.SavedStateHandle
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.PlainApplication
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.consent.data.api.UserConsentClient
import jp.garrator.android.pairs.consent.data.repository.UserConsentRepository
import jp.garrator.android.pairs.consent.usecase.UserConsentUseCase
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.identity_verification.freeze_user.domain.repository.FreezeRepository
import jp.garrator.android.pairs.identity_verification.freeze_user.infra.client.FreezeClient
import jp.garrator.android.pairs.infra.webview.WebViewUrlProvider
import jp.garrator.android.pairs.selfieverification.data.api.IdentificationClient
import jp.garrator.android.pairs.selfieverification.domain.repository.SelfieVerificationRepository
import jp.garrator.android.pairs.system.data.AbTestRemoteDataSource
import jp.garrator.android.pairs.system.domain.repository.AbTestRepository
import jp.garrator.android.pairs.system.domain.repository.GetSelfieVerificationP3EnabledUseCase
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.api.ApiStandIn
import unnamed.AbTestMemoryDataSource
import unnamed.ApiEndpointSetting
import unnamed.ErrorHandler
import unnamed.EventController
import unnamed.FreezeApi
import unnamed.IdentificationApi
import unnamed.MeRepository
import io.reactivex.Completable
import unnamed.OkHttpClient
import unnamed.ScreenIntentRouter
import unnamed.SessionModule
import unnamed.VerificationNavigator
import unnamed.ViewModelFactory

/**
 * The application is swapped for InjectingApp, so the screen's own injection goes through whatever
 * injector open() installs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IdVerificationLpActivityTest.InjectingApp::class)
class IdVerificationLpActivityTest {
    /** Injects the screen as the app's graph does when it is created. */
    class InjectingApp : PlainApplication() {
        /**
         * The default injector sets nothing. open() replaces it before the activity is built, so a
         * screen created any other way gets no fields.
         */
        var injector = AndroidInjector<Any> { }
        /**
         * The current value is read on each call, so the reassignment in open() is what the screen
         * receives.
         */
        override fun androidInjector() = injector
    }

    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication() as InjectingApp
    private val environment = ApiEndpointSetting.environments().first()
    private val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())
    /**
     * EventController that drops everything: state completes at once and every other member does
     * nothing, so the screen's analytics have no effect.
     */
    private val analytics = object : EventController {
        override val state: Completable = Completable.complete()
        override fun initialize() = Unit
        override fun release() = Unit
        override fun handleEvent(event: EventParameter) = Unit
        override fun write() = Unit
    }

    @After
    fun stop() = server.stop()

    /**
     * Builds a dynamic proxy for interface T. Every call, including equals, hashCode and toString,
     * passes only the method name to answer and ignores the arguments. The default answer throws
     * IllegalStateException carrying that name, so any call the test did not plan for fails
     * loudly.
     */
    private inline fun <reified T> fake(noinline answer: (String) -> Any? = { error(it) }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /** Opens the screen from the navigator's intent, with the view model on the app's own clients. */
    private fun open(): IdVerificationLpActivity {
        val me = Json { ignoreUnknownKeys = true }.decodeFromString(
            MeResponse.serializer(),
            okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl + "me").build()).execute().body!!.string(),
        ).toMeSchema().toMe()
        val errors = ErrorHandler()
        // The Rx and plain consent services share one error handler.
        val consents = UserConsentClient(
            retrofit.create(UserConsentClient.UserConsentServiceRx::class.java),
            retrofit.create(UserConsentClient.UserConsentService::class.java),
            errors,
        )
        // The remote source uses the session module's exception mapper, alongside a memory data
        // source.
        val abTests = AbTestRepository(
            AbTestRemoteDataSource(retrofit.create(AbTestRemoteDataSource.AbTestApi::class.java), SessionModule(environment).provideExceptionMapper()),
            AbTestMemoryDataSource(),
        )
        // The cast means this injector only serves IdVerificationLpActivity; any other component
        // injected through it throws ClassCastException.
        app.injector = AndroidInjector { screen ->
            screen as IdVerificationLpActivity
            screen.eventController = analytics
            screen.webViewUrlProvider = WebViewUrlProvider(environment, app)
            // Any router call made during the test throws with the method's name.
            screen.appRouter = fake<ScreenIntentRouter>()
            // A new view model is built on each create, and the SavedStateHandle is not used.
            screen.viewModelFactory = object : ViewModelFactory<IdVerificationLpViewModel> {
                override fun create(handle: SavedStateHandle) = IdVerificationLpViewModel(
                    fake<MeRepository> { if (it == "observeMe") flowOf(me) else error(it) },
                    SelfieVerificationRepository(IdentificationClient(retrofit.create(IdentificationApi::class.java), errors)),
                    FreezeRepository(FreezeClient(retrofit.create(FreezeApi::class.java), errors)),
                    GetSelfieVerificationP3EnabledUseCase(abTests),
                    UserConsentUseCase(UserConsentRepository(consents)),
                )
            }
        }
        // The anonymous object overrides nothing, so this is the navigator's default intent.
        val intent = object : VerificationNavigator {}.createIdentityVerificationIntent(app)
        // setup() drives the activity to resumed, and the injection above runs during that.
        return Robolectric.buildActivity(IdVerificationLpActivity::class.java, intent).setup().get()
    }

    @Test
    fun aUserNotYetVerifiedSeesTheStartAndTheIcChip() {
        server.state.signIn("Hanako", "F", "1995-04-01")
        // The consent list gains an entry keyed "ic_chip" before open() loads the consents.
        server.state.consents += ApiStandIn.Consent(8, "Your IC chip is read for identity verification only.", "https://example.invalid/ic", "ic_chip")
        val screen = open()

        // Waits up to 10 s until the IC chip title is shown. The other checks then read that same
        // snapshot.
        val shown = waitForTexts(screen) { it.contains(screen.getString(R.string.ic_chip_verification_title)) }
        assertTrue(shown.contains(screen.getString(R.string.id_verification_lp_title)))
        assertTrue(shown.contains(screen.getString(R.string.core_main_legacy_identity_verification_apply)))
        assertTrue(shown.contains(screen.getString(R.string.ic_chip_verification_title)))
        assertFalse(screen.isFinishing)
    }

    @Test
    fun anIdentityProofUnderReviewClosesTheScreen() {
        server.state.signIn("Hanako", "F", "1995-04-01")
        // With this identity proof status, the screen is expected to finish itself.
        server.state.identityProofStatus = 2
        val screen = open()

        // Idles the main looper every 20 ms for up to 10 s until the screen finishes. The
        // assertion comes after the loop, so a timeout fails the test.
        val end = System.currentTimeMillis() + 10_000
        while (!screen.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(screen.isFinishing)
    }

    /** Runs the main looper until the screen's texts pass the check (the view model loads on other threads). */
    private fun waitForTexts(screen: IdVerificationLpActivity, until: (List<String>) -> Boolean): List<String> {
        // Returns the last texts even on timeout, so the caller's assertions report what was
        // actually shown. Until Compose content exists, composeRoot throws and the texts count as
        // empty.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val shown = runCatching { texts(composeRoot(screen.window.decorView)) }.getOrDefault(emptyList())
            if (until(shown) || System.currentTimeMillis() > end) return shown
            Thread.sleep(20)
        }
    }

    /**
     * Depth-first search for the first ViewRootForTest in the view tree. firstNotNullOf throws
     * NoSuchElementException when no child has one. That exception is caught by the parent's
     * runCatching, or by waitForTexts at the top.
     */
    private fun composeRoot(view: View): SemanticsNode = when (view) {
        is ViewRootForTest -> view.semanticsOwner.rootSemanticsNode
        is ViewGroup -> (0 until view.childCount).firstNotNullOf { runCatching { composeRoot(view.getChildAt(it)) }.getOrNull() }
        else -> error("no Compose content")
    }

    /**
     * Pre-order walk: a node's Text semantics values come first, then each child's texts in order.
     * A node without Text adds nothing.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
}
