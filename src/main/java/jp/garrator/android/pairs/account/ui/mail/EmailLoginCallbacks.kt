/*
 * Supplies default implementations for three email-login requests: asking for a challenge,
 * confirming with a token and verifying a code. Each runs on authApi through IoScheduler, delivers
 * results on MainThreadScheduler and is added to disposables. Each request calls onEmailSent when
 * subscribed and onRequestFinished when it ends. Errors are mapped to a behaviour value, which
 * either opens a ConfirmPinCodeErrorDialog, starts an error screen from application or does
 * nothing. Implementers provide the four properties and the abstract callbacks.
 */
package jp.garrator.android.pairs.account.ui.mail

import android.app.Application
import androidx.fragment.app.FragmentActivity
import io.reactivex.rxkotlin.subscribeBy
import jp.garrator.android.pairs.core.main.legacy.java.value.ErrorType
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.email.dialog.ConfirmPinCodeErrorDialog
import jp.garrator.android.pairs.email.value.AuthorizeErrorBehavior
import jp.garrator.android.pairs.email.value.EmailErrorBehavior
import unnamed.AuthRepository
import unnamed.CompositeDisposable
import unnamed.IoScheduler
import unnamed.MainThreadScheduler
import unnamed.ScreenIntentRouter
import unnamed.StringResources
import unnamed.addTo
import unnamed.subscribeSingleAndLogErrors

/**
 * Extends the dialog's DismissListener so that each error dialog created below can register this
 * same object as its dismiss listener.
 */
interface EmailLoginCallbacks : ConfirmPinCodeErrorDialog.DismissListener {
    val disposables: CompositeDisposable
    val authApi: AuthRepository
    val application: Application
    val intentFactory: ScreenIntentRouter

    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onDestroy() {}

    fun onEmailSent()
    fun onRequestFinished()
    fun onChallengeIssued()
    fun onLoginComplete()
    fun onRetryRequested()
    /**
     * Default retry path; it only forwards to onRetryRequested.
     */
    fun onRetryDefault() { onRetryRequested() }

    /** Receives the token returned for a verified code. */
    fun navigateWithToken(activity: FragmentActivity, token: String)
    /**
     * Default body that does nothing; verifyCode calls navigateWithToken, not this method.
     */
    fun navigateWithTokenDefault(activity: FragmentActivity, token: String) {}

    /**
     * Requests a challenge for the given email and calls onChallengeIssued on success. The error
     * branch acts only when the throwable has a non-null message. Of the mapped behaviours, only
     * ShowPinCodeIssueLimitError does anything; it opens the error screen.
     */
    fun submitEmail(email: String) {
        authApi.observeChallenge(email = email)
            .subscribeOn(IoScheduler)
            .observeOn(MainThreadScheduler)
            .doOnSubscribe { onEmailSent() }
            .doFinally { onRequestFinished() }
            .doOnSuccess { onChallengeIssued() }
            .doOnError { throwable ->
                throwable.message?.let { message ->
                    when (AuthorizeErrorBehavior.fromThrowable(throwable)) {
                        // The error screen shows the throwable's own message text rather than a
                        // fixed resource string.
                        AuthorizeErrorBehavior.ShowPinCodeIssueLimitError -> {
                            val errorType =
                                ErrorType.General(
                                    TextResource.fromString(message),
                                )
                            application.startActivity(intentFactory.buildErrorIntent(application, errorType))
                        }
                        // These behaviours are listed so every case is handled, but they cause no
                        // action for this request.
                        AuthorizeErrorBehavior.ShowInputValidCodeError,
                        AuthorizeErrorBehavior.ShowPinCodeExpiredError,
                        AuthorizeErrorBehavior.ShowPinCodeAttemptLimitError,
                        AuthorizeErrorBehavior.Rollback,
                        -> Unit
                    }
                }
            }
            .subscribeSingleAndLogErrors()
            .addTo(disposables)
    }

    /**
     * Exchanges the token for the user. On success it calls onLoginComplete, and the returned user
     * value is not passed on. Unlike submitEmail, this error branch does not check for a message.
     */
    fun confirmEmail(activity: FragmentActivity, token: String) {
        authApi.observeUser(token)
            .subscribeOn(IoScheduler)
            .observeOn(MainThreadScheduler)
            .doOnSubscribe { onEmailSent() }
            .doFinally { onRequestFinished() }
            .doOnError { throwable ->
                when (EmailErrorBehavior.fromThrowable(throwable)) {
                    // The dialog is tagged with its class name in the activity's fragment manager.
                    EmailErrorBehavior.ShowEmailDuplicateError ->
                        ConfirmPinCodeErrorDialog.newInstance(ConfirmPinCodeErrorDialog.Type.EMAIL_DUPLICATE)
                            .apply { setDismissListener(this@EmailLoginCallbacks) }
                            .show(activity.supportFragmentManager, ConfirmPinCodeErrorDialog::class.java.name)
                    EmailErrorBehavior.Rollback -> Unit
                }
            }
            .subscribeBy(onSuccess = { me -> onLoginComplete() })
            .addTo(disposables)
    }

    /**
     * Sends the entered code. On success the returned value is passed with activity to
     * navigateWithToken. If the code has expired, the EXPIRED dialog is shown; if too many
     * attempts were made, the LOCKED dialog is shown.
     */
    fun verifyCode(activity: FragmentActivity, code: String) {
        authApi.observeUserId(code)
            .subscribeOn(IoScheduler)
            .observeOn(MainThreadScheduler)
            .doOnSubscribe { onEmailSent() }
            .doFinally { onRequestFinished() }
            .doOnError { throwable ->
                when (AuthorizeErrorBehavior.fromThrowable(throwable)) {
                    AuthorizeErrorBehavior.ShowPinCodeExpiredError ->
                        ConfirmPinCodeErrorDialog.newInstance(ConfirmPinCodeErrorDialog.Type.EXPIRED)
                            .apply { setDismissListener(this@EmailLoginCallbacks) }
                            .show(activity.supportFragmentManager, ConfirmPinCodeErrorDialog::class.java.name)
                    AuthorizeErrorBehavior.ShowPinCodeAttemptLimitError ->
                        ConfirmPinCodeErrorDialog.newInstance(ConfirmPinCodeErrorDialog.Type.LOCKED)
                            .apply { setDismissListener(this@EmailLoginCallbacks) }
                            .show(activity.supportFragmentManager, ConfirmPinCodeErrorDialog::class.java.name)
                    // Here the error screen uses the fixed request_error_unknown text, not the
                    // throwable message that submitEmail shows.
                    AuthorizeErrorBehavior.ShowPinCodeIssueLimitError -> {
                        val errorType =
                            ErrorType.General(
                                textResource = TextResource.fromResource(StringResources.request_error_unknown),
                            )
                        application.startActivity(intentFactory.buildErrorIntent(application, errorType))
                    }
                    AuthorizeErrorBehavior.ShowInputValidCodeError,
                    AuthorizeErrorBehavior.Rollback,
                    -> Unit
                }
            }
            .subscribeBy(onSuccess = { authToken -> navigateWithToken(activity, authToken) })
            .addTo(disposables)
    }
}
