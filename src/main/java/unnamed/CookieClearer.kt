/*
 * Wraps removal of all WebView cookies in a Completable, so the work runs at subscription time.
 */
package unnamed

import android.app.Application
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import io.reactivex.Completable

class CookieClearer(private val context: Application) {
    fun clearCookies(): Completable = Completable.create { emitter ->
        @Suppress("DEPRECATION")
        CookieSyncManager.createInstance(context)
        clearAllCookies()
        // Completes right after the removal call returns, because a null callback means removal is
        // not awaited.
        emitter.onComplete()
    }

    @Suppress("DEPRECATION")
    private fun clearAllCookies() {
        CookieManager.getInstance().removeAllCookies(null)
    }
}
