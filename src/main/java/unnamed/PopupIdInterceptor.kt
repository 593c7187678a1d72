/*
 * Lets each OkHttp request through unchanged, then saves the response's X-Pairs-Latest-Popup-ID
 * header through PopupRepository.
 */
package unnamed

import android.app.Application
import jp.garrator.android.pairs.infra.repository.PopupRepository
import okhttp3.Interceptor
import okhttp3.Response

class PopupIdInterceptor(private val application: Application) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val popupId = response.headers["X-Pairs-Latest-Popup-ID"]
        // A response without the header leaves the saved ID as it was.
        popupId?.let {
            PopupRepository.pushLatestPopupId(application, it)
        }
        return response
    }
}
