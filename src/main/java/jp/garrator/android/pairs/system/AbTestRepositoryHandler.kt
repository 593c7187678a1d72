/*
 * Waits until the app store's state shows a logged-in session in this handler's environment with
 * launch completed, then fetches the A/B test flags for one test code once. The work runs in the
 * session coroutine scope, so cancelling that scope abandons the wait.
 */
package jp.garrator.android.pairs.system

import jp.garrator.android.pairs.core.main.legacy.android.app.AppLaunchCompletion
import jp.garrator.android.pairs.system.domain.repository.AbTestRepository
import jp.garrator.android.pairs.system.value.AbTestCode
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import unnamed.AppAction
import unnamed.AppCoroutineScope
import unnamed.AppState
import unnamed.Environment
import unnamed.PartnerState
import unnamed.Reducer
import unnamed.ReducerStore

/** A/BテストのFlags情報を取得するRepositoryの実行担当クラス */
class AbTestRepositoryHandler(
    private val appStore: ReducerStore<AppState, AppAction, Reducer>,
    private val environment: Environment,
    private val sessionCoroutineScope: AppCoroutineScope,
    private val abTestRepository: AbTestRepository,
) {

    /**
     * Each call launches a separate collector, so calling this twice can fetch the flags twice.
     */
    fun initialize() {
        sessionCoroutineScope.launch {
            appStore.stateFlow
                .filter { it.hasSessions() }
                .filter { it.isCurrentEnvironment(environment) }
                .filter { it.selectedSession is PartnerState.LoggedInState }
                .filter { it.launchCompletion == AppLaunchCompletion.Completed }
                // 上記条件を満たした最初のStateだけを使用する
                .take(1)
                .collect {
                    // runCatching discards both the result and any exception, so a failed fetch is
                    // not retried or reported.
                    runCatching { abTestRepository.getFlags(AbTestCode.SelfieVerificationP3) }
                }
        }
    }

}
