/*
 * Watches app state and, each time the app enters resume in a logged-in session for this
 * environment, loads the "launch" consents. If every consent can be given silently, their ids are
 * sent in the background. Otherwise the compulsory consent screen opens as a new task. Every
 * subscription goes into the shared disposable container, and nothing runs until
 * observeConsentState is called.
 */
package unnamed

import android.app.Application
import android.content.Intent
import io.reactivex.rxkotlin.subscribeBy
import jp.garrator.android.pairs.consent.ui.compulsory.CompulsoryConsentActivity
import jp.garrator.android.pairs.core.main.legacy.android.app.AppLifecycle

class ConsentCoordinator (
    private val application: Application,
    private val environment: Environment2,
    private val appStore: AppStore<AppState, AppAction, AppEffect>,
    private val userConsentUseCase: ItemRepository,
    private val disposable: SessionDisposable
) {
    /**
     * ユーザーから同意を得る必要のある情報を保持しているかを確認して、状況に応じたアクションを実行する。
     */
    private fun requestConsents() {
        // Loading runs on the IO scheduler and results arrive on the main thread, so the activity
        // launch below happens on the main thread.
        val request = userConsentUseCase.observeItem("launch")
            .subscribeOn(IoScheduler.io())
            .observeOn(UiSchedulers.mainThread())

        // Success, completion without a value, and error each go to their own handler.
        request.subscribeBy(
            onSuccess = { consent ->
                handleConsentResult(consent)
            },
            onComplete = {
                onConsentsComplete()
            },
            onError = {
                logError(it)
            }
        ).addTo(disposable.composite())
    }

    private fun logError(it: Throwable) {
        Logger5.error(it)
    }

    private fun onConsentsComplete() {
    }

    private fun handleConsentResult(result: UserConsents) {
        // Silent path: the ids of all returned consents go through observeIds on the IO scheduler,
        // and only errors are logged.
        if (result.allCanSilentConsent) {
            val newList = result.consents.map { it.id }
            userConsentUseCase.observeIds(newList)
                .subscribeOn(IoScheduler.io())
                .subscribeAndLogErrors()
                .addTo(disposable.composite())
        } else {
            with (application) {
                val intent = CompulsoryConsentActivity.createIntent(this, result.consents)
                // The intent is started from the Application context rather than an Activity,
                // which requires FLAG_ACTIVITY_NEW_TASK.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }
    }

    private fun isReady(state: AppState) = state.hasSessions
    private fun isResumed(state: AppState) = state.lifecycle == AppLifecycle.OnResume
    private fun hasPendingConsent(state: AppState) = state.currentSession is PartnerState.LoggedInState
    private fun matchesEnvironment(state: AppState) = state.isCurrentEnvironment(environment)
    private fun lifecycleOf(state: AppState) = state.lifecycle

    private fun onStateReady(state: AppState) {
        requestConsents()
    }

    fun observeConsentState() {
        appStore.observeState()
            .filter(::isReady)
            .filter(::matchesEnvironment)       // 現在の環境を保持している
            .distinctUntilChanged(::lifecycleOf) // ライフサイクルの状態が変化している
            .filter(::isResumed)                // ライフサイクルがResume状態
            .filter(::hasPendingConsent)
            .subscribeBy(onNext = ::onStateReady)
            .addTo(disposable.composite())
    }
}
