/*
 * Builds the request a WebView should load for a URL, returning a failed Result instead of
 * throwing when the URL cannot be parsed. Only pairs.lv URLs get extra headers.
 */
package jp.garrator.android.pairs.core.main.domain.usecase

import android.net.Uri
import android.os.LocaleList
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import okhttp3.HttpUrl.Companion.toHttpUrl
import unnamed.CredentialStore
import unnamed.WebViewRequest

class PrepareWebViewUseCase(
    private val credentialRepository: CredentialStore
) {
    suspend fun prepareRequest(url: String): Result<WebViewRequest> {
        return runCatching {
            val parsedUrl = url.toHttpUrl()
            val domain = parsedUrl.topPrivateDomain()

            // Check if it's the Pairs domain
            if (domain == "pairs.lv") {
                val token = credentialRepository.loadCredential(
                    SessionVolatilePreferenceType.CredentialTarget.PairsToken
                )

                // listOfNotNull drops the token pair when no credential is stored, leaving only
                // Accept-Language.
                val headers = listOfNotNull(
                    token?.let { t -> "Pairs-Token" to t },
                    "Accept-Language" to LocaleList.getDefault().toLanguageTags()
                ).toMap()

                WebViewRequest.Internal(
                    url = Uri.parse(url),
                    headers = headers
                )
            } else {
                WebViewRequest.External(
                    url = Uri.parse(url)
                )
            }
        }
    }
}
