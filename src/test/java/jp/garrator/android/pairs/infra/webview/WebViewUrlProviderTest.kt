// The web view pages' addresses: under the environment's web view endpoint and the webview/v3
// prefix, with the common query, and the API routing query only for an environment on a branch.
package jp.garrator.android.pairs.infra.webview

import android.net.Uri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting

@RunWith(RobolectricTestRunner::class)
class WebViewUrlProviderTest {
    /**
     * The server is started per test instance, and its baseUrl is the prefix every expected page
     * address begins with.
     */
    private val server = ApiStandIn().start()
    private val environment = ApiEndpointSetting.environments().first()

    @After
    fun stop() = server.stop()

    /**
     * With branch left null the copied environment has no branch, so the routing query is left
     * out; any non-null branch adds it.
     */
    private fun provider(branch: String? = null) = WebViewUrlProvider(
        environment.copy(endpoint = environment.endpoint.copy(branch = branch)),
        RuntimeEnvironment.getApplication(),
    )

    @Test
    fun pagesCarryTheCommonQueryAndTheBranchOnlyWhenThereIsOne() {
        val base = server.baseUrl
        // Without a branch, the privacy page is base + "webview/v3/static/privacy" followed only
        // by device and version.
        assertEquals("${base}webview/v3/static/privacy?device=android&version=244.0.0", provider().privacyPolicy())
        // With branch "b1", apiBranch=b1 and apiRegion (the environment's region code) come after
        // the common query, in that order.
        assertEquals(
            "${base}webview/v3/static/privacy?device=android&version=244.0.0&apiBranch=b1&apiRegion=${environment.region.code}",
            provider("b1").privacyPolicy(),
        )
    }

    @Test
    fun aKnownUnversionedPageIsMovedUnderTheVersionAndOthersStay() {
        val base = server.baseUrl
        // "static/privacy" with no query comes back rewritten to "webview/v3/static/privacy" on
        // the same base.
        assertEquals(Uri.parse("${base}webview/v3/static/privacy"), provider().normalizeUri(Uri.parse("${base}static/privacy")))
        // The same path with the query a=1 is returned unchanged, without the version prefix.
        assertEquals(Uri.parse("${base}static/privacy?a=1"), provider().normalizeUri(Uri.parse("${base}static/privacy?a=1")))
    }
}
