// The web screen's view model decides where a page opens: a web page of the app's own (an address from
// WebViewUrlProvider, here on the API stand-in's host, outside the app's web domain) goes to the external
// browser, and an address that is no web URL opens nowhere. The model comes from its own factory.
package jp.garrator.android.pairs.presentation.web

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.core.main.domain.usecase.PrepareWebViewUseCase
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PointProducts
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType.CredentialTarget
import jp.garrator.android.pairs.infra.webview.WebViewUrlProvider
import jp.garrator.android.pairs.payment.BillingHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.CredentialStore
import unnamed.PointProductApi
import unnamed.RestoreTarget
import unnamed.WebViewModelCreator
import unnamed.WebViewRequest

@RunWith(RobolectricTestRunner::class)
class WebViewModelTest {
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()

    // No page here reads the stored token or restores purchases.
    private val noCredentials = object : CredentialStore {
        override suspend fun loadCredential(target: CredentialTarget): String? = null
        override fun saveCredential(target: CredentialTarget, value: String) = Unit
        override fun getCredential(target: CredentialTarget) = ""
        override suspend fun reloadCredential(target: CredentialTarget) = ""
    }
    private val noPayments = object : PointProductApi {
        override suspend fun submitRequest(request: RestoreTarget) = Result.failure<RestoreTarget>(IllegalStateException())
        override suspend fun register(receipt: String, signature: String) = Result.failure<Unit>(IllegalStateException())
        override suspend fun getPointProducts(userId: Int) = Result.failure<PointProducts>(IllegalStateException())
    }
    private val factory = WebViewModelFactory.create(
        WebViewModelCreator(
            { PrepareWebViewUseCase(noCredentials) },
            { BillingHandler(app, noPayments) },
        )
    ).get()

    @After
    fun stop() = server.stop()

    private fun eventsFor(url: String): List<WebViewEvent> {
        val model = factory.create(SavedStateHandle(mapOf("url" to url)))
        shadowOf(Looper.getMainLooper()).idle()
        return model.events.replayCache
    }

    @Test
    fun aPageOutsideTheAppsWebDomainOpensInTheExternalBrowserAndANonWebAddressNowhere() {
        val page = WebViewUrlProvider(ApiEndpointSetting.environments().first(), app).privacyPolicy()
        assertEquals(listOf(WebViewEvent.OpenExternalBrowser(WebViewRequest.External(Uri.parse(page)))), eventsFor(page))
        assertEquals(emptyList<WebViewEvent>(), eventsFor("data:text/html,<p>page</p>"))
    }
}
