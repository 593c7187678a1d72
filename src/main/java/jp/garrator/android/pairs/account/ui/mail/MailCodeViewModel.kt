/*
 * Backs the step of an e-mail login where the user types the code that was mailed to them. It
 * gives its application, auth repository, router and disposables to the EmailLoginCallbacks
 * defaults, and overrides only a few callbacks. Typed input enters through onCodeInput and is
 * stored in codeRelay. Once six characters are present, the code is verified, and the token that
 * it gives is exchanged for the user. onLoginComplete emits on closeRelay and onRetryDefault emits
 * on submitRelay, so observers of the two relays react to these events.
 */
package jp.garrator.android.pairs.account.ui.mail

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.jakewharton.rxrelay2.PublishRelay
import unnamed.AuthRepository2
import unnamed.BaseViewModel
import io.reactivex.disposables.CompositeDisposable
import unnamed.ScreenIntentRouter
import unnamed.ft

class MailCodeViewModel(
    private val application: Application,
    private val userSettingUseCase: AuthRepository2,
    private val appRouter: ScreenIntentRouter,
) : BaseViewModel(), EmailLoginCallbacks {

    override fun getApp() = application

    override fun getAuthApi(): AuthRepository2 = userSettingUseCase
    override fun getIntentFactory(): ScreenIntentRouter = appRouter

    /**
     * The token goes to confirmEmail, which exchanges it for the user with the new address.
     */
    override fun navigateWithToken(activity: FragmentActivity, token: String) {
        confirmEmail(activity, token)
    }

    /* -------------------------------------------------------------------------------------------
     * Reactive Objects
     * ---------------------------------------------------------------------------------------- */

    override val disposables = CompositeDisposable()

    /**
     * Starts from an empty string until the first onCodeInput call.
     */
    private val codeRelay: ft<String> = ft.e0("")

    val closeRelay = PublishRelay.create<Unit>()

    val submitRelay = PublishRelay.create<Unit>()

    /**
     * Releases every subscription held in disposables when the view model is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
    }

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
        // The code passed on is taken from codeRelay, not from the onCodeInput argument.
        val code: String = codeRelay.f0()
        verifyCode(activity, code)
    }

}
