/*
 * Describes what deep-link handling needs from its context: environment resolution per launcher, a
 * readiness flag and the app component. The nested helper reads login info from the deep link's
 * query parameters and finds the matching environment. It then dispatches a fake-session action
 * with a logged-out partner state and succeeds the emitter with that environment.
 */
package unnamed

import io.reactivex.Observable
import android.net.Uri
import jp.garrator.android.pairs.core.main.legacy.android.app.AvailableEnvironment
import jp.garrator.android.pairs.core.main.legacy.android.value.Launcher

interface DeepLinkContext {
    fun resolve(launcher: Launcher): Observable<Environment2>
    val isReady: Boolean
    val appComponent: AvailableEnvironment

    object DeepLinkHandler2 {
        @JvmStatic
        fun handleDeepLink(context: DeepLinkContext, launcher: Launcher.DeepLink, emitter: SingleEmitter<Environment2>) {
            val uri = Uri.parse(launcher.uri)
            val info = FakeLoginInfo.fromUri(uri)
            val environment = context.appComponent.findEnvironment(info)
            val partnerState = PartnerState.createLoggedOut(environment)
            AppDispatcher.dispatch(Action3.AddSessionByFake(partnerState, info))
            emitter.onSuccess(environment)
        }
    }
}
