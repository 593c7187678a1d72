/*
 * The launch screen's selector (a DeepLinkContext): resolves the Environment that the app starts
 * in, and reports ready once it has. A fake-login deep link (a launcher URI that carries a token)
 * goes through DeepLinkHandler2, which picks the environment by the link's host and adds its
 * session with the login info; any other launcher picks the environment of the device's region
 * and adds its session, still signed out until the session's stored credentials say otherwise.
 */
package unnamed

import io.reactivex.Observable
import android.net.Uri
import jp.garrator.android.pairs.core.main.legacy.android.app.AvailableEnvironment
import jp.garrator.android.pairs.core.main.legacy.android.value.Launcher

class AvailableAppDialog(
    override val appComponent: AvailableEnvironment
) : DeepLinkContext {

    @Volatile
    override var isReady: Boolean = false
        private set

    override fun resolve(launcher: Launcher): Observable<Environment2> =
        Single.create<Environment2> { emitter ->
            if (launcher is Launcher.DeepLink && FakeLoginInfo.fromUri(Uri.parse(launcher.uri)).pairsToken.isNotEmpty()) {
                DeepLinkContext.DeepLinkHandler2.handleDeepLink(this, launcher, emitter)
            } else {
                val environment = appComponent.findForCurrentRegion()
                AppDispatcher.dispatch(Action3.AddSession(PartnerState.createLoggedOut(environment)))
                emitter.onSuccess(environment)
            }
        }
            .doOnSuccess { isReady = true }
            .toObservable()
}
