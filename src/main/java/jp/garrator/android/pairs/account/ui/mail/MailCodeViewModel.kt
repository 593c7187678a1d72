/*
 * Backs the step of an e-mail login where the user types the code that was mailed to them. It
 * gives its application, auth repository, router and disposables to the EmailLoginCallbacks
 * defaults, and overrides only a few callbacks. Typed input enters through onCodeInput and is
 * stored in codeRelay. Once six characters are present, verifyCode passes the code to showMessage.
 * onLoginComplete emits on closeRelay and onRetryDefault emits on submitRelay, so observers of the
 * two getters react to these events.
 */
package jp.garrator.android.pairs.account.ui.mail

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.jakewharton.rxrelay2.PublishRelay
import unnamed.AuthRepository
import unnamed.BaseViewModel
import unnamed.K40
import unnamed.ScreenIntentRouter
import unnamed.ft

class MailCodeViewModel(
    private val application: Application,
    private val userSettingUseCase: AuthRepository,
    private val appRouter: ScreenIntentRouter,
) : BaseViewModel(application), EmailLoginCallbacks {

    override fun getApplication() = application

    override fun getDisposables(): K40 = disposables
    override fun getAuthApi(): AuthRepository = userSettingUseCase
    override fun getIntentFactory(): ScreenIntentRouter = appRouter

    /**
     * The token goes to openNext, whose override here only calls the super implementation.
     */
    override fun navigateWithToken(activity: FragmentActivity, token: String) {
        openNext(activity, token)
    }

    /* -------------------------------------------------------------------------------------------
     * Reactive Objects
     * ---------------------------------------------------------------------------------------- */

    private val disposables = K40()

    /**
     * Starts from an empty string until the first onCodeInput call.
     */
    private val codeRelay: ft<String> = ft.e0("")

    private val closeRelay = PublishRelay.create<Unit>()

    private val submitRelay = PublishRelay.create<Unit>()

    /**
     * Releases every subscription held in disposables when the view model is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    fun getCloseRelay() = closeRelay

    /* -------------------------------------------------------------------------------------------
     * Lifecycle
     * ---------------------------------------------------------------------------------------- */

    override fun onEmailSent() = super.onEmailSent()
    override fun onChallengeIssued() = super.onChallengeIssued()
    override fun onRequestFinished() = super.onRequestFinished()
    /**
     * Completion is not handled here; it is signalled to whoever observes getCloseRelay.
     */
    override fun onLoginComplete() = closeRelay.accept(Unit)
    override fun onDismissed() = super.onDismissed()
    /**
     * A retry becomes a submit event, so retrying follows the same path as a submit observed
     * through getSubmitRelay.
     */
    override fun onRetryDefault() = submitRelay.accept(Unit)

    /* -------------------------------------------------------------------------------------------
     * User Actions
     * ---------------------------------------------------------------------------------------- */

    fun onCodeInput(activity: FragmentActivity, code: String) {
        codeRelay.accept(code)
        // Only exactly six characters trigger verification, and shorter input is just stored. For
        // example, "12345" is recorded without a check, and typing a sixth digit calls verifyCode.
        if (code.length == 6) {
            verifyCode(activity)
        }
    }

    private fun verifyCode(activity: FragmentActivity) {
        // The code passed to showMessage is taken from codeRelay, not from the onCodeInput
        // argument.
        val code: String = codeRelay.f0()
        showMessage(activity, code)
    }

    fun getSubmitRelay() = submitRelay

    override fun showMessage(activity: FragmentActivity, s: String) =
        super.showMessage(activity, s)

    override fun openNext(activity: FragmentActivity, s: String) =
        super.openNext(activity, s)
}
