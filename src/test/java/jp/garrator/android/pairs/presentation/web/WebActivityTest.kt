// The web screen: the page address that its intent carries opens (an address on the API stand-in is outside the
// app's web domain, so it goes to the external browser and the screen closes), and a page's link to a deep link
// that targets a dialog (open_about_boost) shows that dialog, the boost intro sheet, over the page.
package jp.garrator.android.pairs.presentation.web

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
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
import jp.garrator.android.pairs.boost.data.client.BoostClient
import jp.garrator.android.pairs.boost.data.repository.BoostRepository
import jp.garrator.android.pairs.boost.ui.BoostIntroBottomSheetDialog
import jp.garrator.android.pairs.boost.ui.BoostIntroViewModel
import jp.garrator.android.pairs.core.main.domain.usecase.PrepareWebViewUseCase
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PointProducts
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType.CredentialTarget
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.infra.webview.WebViewUrlProvider
import jp.garrator.android.pairs.payment.BillingHandler
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.BoostService
import unnamed.CredentialStore
import unnamed.DeepLinkHandler2
import unnamed.ErrorHandler
import unnamed.EventController
import unnamed.MeRepository
import unnamed.OkHttpClient
import unnamed.PointProductApi
import io.reactivex.Completable
import unnamed.RestoreTarget
import unnamed.ScreenIntentRouter
import unnamed.SessionModule
import unnamed.ViewModelFactory
import unnamed.WebViewModelCreator

@RunWith(RobolectricTestRunner::class)
@Config(application = WebActivityTest.InjectingApp::class)
class WebActivityTest {
    /** Injects the fragments that a screen shows, as the app's graph does on their attach (the activities inject nothing). */
    class InjectingApp : PlainApplication() {
        /**
         * A var so a test can replace it before fragments attach; the default ignores whatever it
         * is given.
         */
        var injector = AndroidInjector<Any> { }
        /**
         * Read on each call, so a replacement set later reaches fragments that attach afterwards.
         */
        override fun androidInjector() = injector
    }

    /**
     * Started per test instance and stopped after each test.
     */
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication() as InjectingApp
    /**
     * The one environment feeds both Retrofit and the page URLs, so requests and page addresses
     * use the same host.
     */
    private val environment = ApiEndpointSetting.environments().first()
    /**
     * In this test only the boost client uses this Retrofit.
     */
    private val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())
    /**
     * Supplies the page address and is also injected as the activity's event tracker below.
     */
    private val urls = WebViewUrlProvider(environment, app)

    // No page here reads the stored token or restores purchases.
    private val noCredentials = object : CredentialStore {
        // loadCredential gives null, and the other reads return an empty string.
        override suspend fun loadCredential(target: CredentialTarget): String? = null
        // A saved credential is dropped.
        override fun saveCredential(target: CredentialTarget, value: String) = Unit
        override fun getCredential(target: CredentialTarget) = ""
        override suspend fun reloadCredential(target: CredentialTarget) = ""
    }
    private val noPayments = object : PointProductApi {
        // Every call fails with IllegalStateException, so any restore or product lookup reports
        // failure rather than reaching a store.
        override suspend fun submitRequest(request: RestoreTarget) = Result.failure<RestoreTarget>(IllegalStateException())
        override suspend fun register(receipt: String, signature: String) = Result.failure<Unit>(IllegalStateException())
        override suspend fun getPointProducts(userId: Int) = Result.failure<PointProducts>(IllegalStateException())
    }
    private val analytics = object : EventController {
        // Already complete, so anything waiting on the analytics state goes ahead at once.
        override val state: Completable = Completable.complete()
        override fun initialize() = Unit
        override fun release() = Unit
        // Every event is dropped.
        override fun handleEvent(event: EventParameter) = Unit
        override fun write() = Unit
    }

    @After
    fun stop() = server.stop()

    /**
     * The reified type lets the proxy implement T. Each call passes only the method name to
     * answer, and the default answer throws with that name, so any unexpected call fails the test.
     * Arguments are ignored.
     */
    private inline fun <reified T> fake(noinline answer: (String) -> Any? = { error(it) }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * The default router throws on any call, so the first test also shows that opening an outside
     * page needs no routing.
     */
    private fun open(intent: Intent, router: ScreenIntentRouter = fake()): WebActivity {
        // buildActivity creates the activity without running onCreate, so the fields below are in
        // place before it needs them.
        val controller = Robolectric.buildActivity(WebActivity::class.java, intent)
        controller.get().let {
            // The factory is built from a creator of two lambdas, the page preparation on the
            // empty credential store and billing on the failing product API.
            WebActivityInjector.injectViewModelFactory(
                it,
                WebViewModelFactory.create(
                    WebViewModelCreator({ PrepareWebViewUseCase(noCredentials) }, { BillingHandler(app, noPayments) }),
                ).get(),
            )
            // The deep link handler that turns the page's app link into an action.
            WebActivityInjector.injectRepository(it, DeepLinkHandler2())
            // The router becomes the screen's common dependency, and sheets are created through
            // it.
            WebActivityInjector.injectCommonDependency(it, router)
            WebActivityInjector.injectEventTracker(it, urls)
        }
        // Runs create, start and resume on the activity.
        controller.setup()
        // Lets posted work, such as the view model's first events, reach the activity.
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    @Test
    fun thePageAddressOfTheIntentOpens() {
        val page = urls.privacyPolicy()
        val screen = open(WebActivity.createTitledIntent(app, "Privacy policy", page))

        // The intent the activity started; it is null if none was started, and the next line would
        // then throw.
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(page, opened.dataString)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aLinkToADeepLinkThatTargetsADialogShowsThatDialog() {
        // Signed in so the "me" request below returns this user.
        server.state.signIn("Hanako", "F", "1995-04-01")
        val me = Json { ignoreUnknownKeys = true }.decodeFromString(
            MeResponse.serializer(),
            okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl + "me").build()).execute().body!!.string(),
        ).toMeSchema().toMe()
        // The only call answered is observeMe, with a flow of that one user; any other call
        // throws.
        val meRepository = fake<MeRepository> { if (it == "observeMe") flowOf(me) else error(it) }
        // The repository's second dependency is a default fake that throws if it is ever called.
        val boosts = BoostRepository(BoostClient(retrofit.create(BoostService::class.java), ErrorHandler()), fake())
        // Set before the screen opens, because the sheet attaches later and takes its fields from
        // here; other fragments are left as they are.
        app.injector = AndroidInjector { sheet ->
            if (sheet is BoostIntroBottomSheetDialog) {
                sheet.analyticsLogHandler = analytics
                sheet.meRepository = meRepository
                // Each creation makes a new BoostIntroViewModel on the same repositories; the
                // handle is not used.
                sheet.factory = object : ViewModelFactory<BoostIntroViewModel> {
                    override fun create(handle: SavedStateHandle) = BoostIntroViewModel(meRepository, boosts)
                }
            }
        }
        // The class name it reports is the fragment tag that the lookup further down relies on.
        val router = fake<ScreenIntentRouter> {
            when (it) {
                "createBottomSheet" -> BoostIntroBottomSheetDialog.newInstance()
                "getSheetClassName" -> BoostIntroBottomSheetDialog::class.java.name
                else -> error(it)
            }
        }
        // A data: page whose only content is a link to the deep link.
        val screen = open(WebActivity.createTitledIntent(app, "Boost", "data:text/html,<a href=\"exampleapp://open_about_boost\">Boost</a>"), router)
        val page = screen.requireViewById<WebView>(R.id.webview)
        // A hand-made request shaped like a tap on a main-frame link: GET, with a gesture and no
        // headers.
        val link = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse("exampleapp://open_about_boost")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }

        // True means the client handled the address itself instead of letting the WebView load it.
        assertTrue(page.webViewClient.shouldOverrideUrlLoading(page, link))
        // Lets the fragment transaction commit and the dialog show.
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = screen.supportFragmentManager.findFragmentByTag(BoostIntroBottomSheetDialog::class.java.name) as BoostIntroBottomSheetDialog
        assertTrue(sheet.dialog!!.isShowing)
        assertTrue("Boost tutorial about title" in texts(composeRoot(sheet.requireView())))
    }

    /**
     * Depth-first search for the first ViewRootForTest. runCatching turns a subtree with no
     * Compose content into null so the next child is tried, and firstNotNullOf throws if no child
     * has any.
     */
    private fun composeRoot(view: View): SemanticsNode = when (view) {
        is ViewRootForTest -> view.semanticsOwner.rootSemanticsNode
        is ViewGroup -> (0 until view.childCount).firstNotNullOf { runCatching { composeRoot(view.getChildAt(it)) }.getOrNull() }
        else -> error("no Compose content")
    }

    /**
     * Collects the Text semantics of a node and then of its children, depth-first in pre-order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
}
