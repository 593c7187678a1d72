// The purchase screen opens from the app router's paid intent (PurchaseEntryPoint.createIntent) with
// its view model built from the app's own classes on the API stand-in, and shows the paid plan's
// screen. Its page's purchase link, taken by the screen's web client, runs Play Billing's purchase
// flow; with no Play Store here the flow fails, the screen shows the billing error, and the user
// stays unpaid: nothing is registered with the server and the screen reports no purchase. With a store
// that this test alone sets to paid, the bought subscription reaches the server (POST user_payment).
package jp.garrator.android.pairs.payment.ui

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.domain.usecase.PrepareWebViewUseCase
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType.CredentialTarget
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.infra.webview.WebViewUrlProvider
import jp.garrator.android.pairs.payment.BillingHandler
import jp.garrator.android.pairs.payment.PaidPlayStore
import jp.garrator.android.pairs.payment.data.api.UserPaymentClient
import jp.garrator.android.pairs.payment.domain.UserPaymentRepository
import jp.garrator.android.pairs.payment.domain.UserPaymentUseCase
import jp.garrator.android.pairs.payment.value.ProductCategory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.api.ApiStandIn
import unnamed.AnalyticsListener
import unnamed.ApiEndpointSetting
import unnamed.CredentialStore
import unnamed.DeepLinkHandler2
import unnamed.OkHttpClient
import unnamed.PageHtmlReader
import unnamed.PurchaseActivityHelper
import unnamed.PurchaseEntryPoint
import unnamed.SessionModule
import unnamed.ViewModelFactory

/**
 * JUnit builds a new instance for each test, so each test gets its own server, Retrofit and
 * payment stack, and the server is stopped after each test.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseActivityTest {
    /**
     * The server starts when the instance is built; each test signs a user in before using it.
     */
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same environment feeds the Retrofit module here and the screen's WebViewUrlProvider.
     */
    private val environment = ApiEndpointSetting.environments().first()
    private val module = SessionModule(environment)
    private val retrofit = module.provideRetrofit(OkHttpClient())
    /**
     * This use case registers purchases through the real client over Retrofit; BillingHandler
     * receives it, and through it a completed purchase reaches the server's payments list.
     */
    private val payments = UserPaymentUseCase(
        UserPaymentRepository(
            UserPaymentClient(
                retrofit.create(UserPaymentClient.PaymentService::class.java),
                retrofit.create(UserPaymentClient.PointProductApi::class.java),
                module.provideExceptionMapper(),
            )
        )
    )
    /**
     * Filled by the view model's analytics listener; the first test looks for a purchase-dialog
     * event here.
     */
    private val events = mutableListOf<Event>()

    // The stand-in's pages are outside the app's web domain, so no stored token is read.
    private val noCredentials = object : CredentialStore {
        // Every credential lookup gives null or an empty string, and saves are dropped.
        override suspend fun loadCredential(target: CredentialTarget): String? = null
        override fun saveCredential(target: CredentialTarget, value: String) = Unit
        override fun getCredential(target: CredentialTarget) = ""
        override suspend fun reloadCredential(target: CredentialTarget) = ""
    }

    @After
    fun stop() = server.stop()

    /** The paid plan's screen, built as the graph builds it, on [billing]. */
    private fun openPaidPlanScreen(billing: BillingHandler): PurchaseActivity {
        // Signs a woman in on the server before the screen is built.
        server.state.signIn("Aki", "F", "1995-04-01")
        // The screen reads its product category and source key back from this intent through
        // PurchaseActivityHelper, which is how the first test finds Paid.
        val intent = object : PurchaseEntryPoint {}.createIntent(app, PageViewLogSourceKey.FIRST_JACK)
        // get returns the activity before any lifecycle call, so the fields below are assigned
        // before setup runs onCreate.
        val controller = Robolectric.buildActivity(PurchaseActivity::class.java, intent)
        val activity = controller.get()
        activity.webViewUrlProvider = WebViewUrlProvider(environment, app)
        // The provider's readHtml answers with the WebView's user agent string.
        activity.userAgentProvider = object : PageHtmlReader {
            override fun readHtml(webView: WebView) = webView.settings.userAgentString
        }
        // The factory ignores the SavedStateHandle and reads category and source key from the
        // activity, so it needs the activity's intent, which buildActivity has already set.
        activity.factory = object : ViewModelFactory<PurchaseViewModel> {
            override fun create(handle: SavedStateHandle) = PurchaseViewModel(
                PrepareWebViewUseCase(noCredentials),
                activity.webViewUrlProvider,
                PurchaseActivityHelper().getProductCategory(activity),
                PurchaseActivityHelper().getPageViewLogSourceKey(activity),
                billing,
                DeepLinkHandler2(),
                object : AnalyticsListener {
                    // Each event is recorded in order.
                    override fun onEvent(event: Event) {
                        events += event
                    }
                },
            )
        }
        // setup drives the activity up to resumed; idling the main looper then runs the work that
        // setup posted before the activity is returned.
        controller.setup()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Taps the page's buy button: a purchase link that names the store product. */
    private fun buy(activity: PurchaseActivity) {
        // The double-bang throws if the layout has no WebView with this id.
        val webView = activity.findViewById<WebView>(R.id.web_view)!!
        // platform_id paid.1month is the product PaidPlayStore knows; product_id paid_1m is what
        // the server records, as the second test checks.
        val link = "exampleapp://purchase_paid?product_id=paid_1m&amount=3700&platform_id=paid.1month&billing_type=subs"
        // True means the web client took the link itself instead of loading it.
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, request(link)))
    }

    @Test
    fun thePaidPlanScreenOpensAndAPurchaseWithoutPlayStoreLeavesTheUserUnpaid() {
        // Built with only the app and the use case, so BillingHandler makes its own client, which
        // fails here with no Play Store.
        val activity = openPaidPlanScreen(BillingHandler(app, payments))

        assertEquals(ProductCategory.Subscription.Paid(), activity.productCategory)
        assertEquals(app.getString(R.string.paid_title), activity.supportActionBar?.title)

        buy(activity)
        // Billing work may run off the main thread, so the loop idles the main looper every 50 ms
        // for up to 10 s until a toast appears. If none appears, the next line throws on the null
        // toast.
        val deadline = System.currentTimeMillis() + 10_000
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        // The toast uses a custom view, so its text is read from the toast_message view.
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_message)!!
        assertEquals(app.getString(R.string.billing_error_message), toast.text.toString())
        assertTrue(events.any { it is Event.Feature.PurchaseDialog })
        // An empty list means no purchase was registered with the server.
        assertEquals(emptyList<Pair<String, String>>(), server.state.payments)
        // No result was set and the screen stays open after the failure.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun aPurchaseThatThePaidStoreCompletesIsRegisteredAtTheServer() {
        // The lambda gives BillingHandler a PaidPlayStore built on the handler's own listener, so
        // launching the flow delivers the bought purchase back to the handler. No purchases are
        // owned.
        val activity = openPaidPlanScreen(BillingHandler(app, payments) { listener -> PaidPlayStore(listener) })
        buy(activity)
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s until the server has recorded a payment.
        while (server.state.payments.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        // Each recorded payment is a product id and a body; single fails unless exactly one was
        // registered, and its body must carry the token PaidPlayStore returned.
        assertEquals(listOf("paid_1m"), server.state.payments.map { it.first })
        assertTrue(server.state.payments.single().second.contains("\"purchaseToken\":\"token-1\""))
    }

    /**
     * A main-frame GET with a user gesture and no redirect, like a tap on a link in the page.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
