/*
 * Supplies default implementations for three email-login requests: asking for a challenge,
 * confirming with a token and verifying a code. Each runs on authApi through IoScheduler, delivers
 * results on the main thread and is added to disposables. Each request calls onEmailSent when
 * subscribed and onRequestFinished when it ends. Errors are mapped to a behaviour value, which
 * either opens a ConfirmPinCodeErrorDialog, starts an error screen from application or does
 * nothing. Implementers provide disposables and the three getters, and override the callbacks they need.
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
import unnamed.AuthRepository2
import unnamed.CompositeDisposable
import unnamed.IoScheduler
import unnamed.MainScheduler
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
    fun getAuthApi(): AuthRepository2
    fun getApp(): Application
    fun getIntentFactory(): ScreenIntentRouter

    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onDestroy() {}

    fun onEmailSent() {}
    fun onRequestFinished() {}
    fun onChallengeIssued() {}
    fun onLoginComplete() {}
    fun onRetryRequested() {}

    /** A dismissed error dialog leaves the screen as it is. */
    override fun onDismissed() {}
    /**
     * Default retry path; it only forwards to onRetryRequested.
     */
    fun onRetryDefault() { onRetryRequested() }

    /** Receives the token returned for a verified code; a step that verifies no code ignores it. */
    fun navigateWithToken(activity: FragmentActivity, token: String) {}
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
        getAuthApi().observeChallenge(email)
            .subscribeOn(IoScheduler)
            .observeOn(MainScheduler)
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
                            getApp().startActivity(getIntentFactory().buildErrorIntent(getApp(), errorType))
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
        getAuthApi().observeUser(token)
            .subscribeOn(IoScheduler)
            .observeOn(MainScheduler)
            .doOnSubscribe { onEmailSent() }
            .doFinally { onRequestFinished() }
            .doOnError { throwable ->
                when (EmailErrorBehavior.fromThrowable(throwable)) {
                    // The dialog is tagged with its class name in the activity's fragment manager.
                    EmailErrorBehavior.ShowEmailDuplicateError ->
                        ConfirmPinCodeErrorDialog.newInstance(ConfirmPinCodeErrorDialog.Type.EMAIL_DUPLICATE)
                            .apply { setListener(this@EmailLoginCallbacks) }
                            .show(activity.supportFragmentManager, ConfirmPinCodeErrorDialog::class.java.name)
                    EmailErrorBehavior.Rollback -> Unit
                }
            }
            .subscribeBy(onSuccess = { me -> onLoginComplete() }, onError = {})
            .addTo(disposables)
    }

    /**
     * Sends the entered code. On success the returned value is passed with activity to
     * navigateWithToken. If the code has expired, the EXPIRED dialog is shown; if too many
     * attempts were made, the LOCKED dialog is shown.
     */
    fun verifyCode(activity: FragmentActivity, code: String) {
        getAuthApi().observeUserId(code)
            .subscribeOn(IoScheduler)
            .observeOn(MainScheduler)
            .doOnSubscribe { onEmailSent() }
            .doFinally { onRequestFinished() }
            .doOnError { throwable ->
                when (AuthorizeErrorBehavior.fromThrowable(throwable)) {
                    AuthorizeErrorBehavior.ShowPinCodeExpiredError ->
                        ConfirmPinCodeErrorDialog.newInstance(ConfirmPinCodeErrorDialog.Type.EXPIRED)
                            .apply { setListener(this@EmailLoginCallbacks) }
                            .show(activity.supportFragmentManager, ConfirmPinCodeErrorDialog::class.java.name)
                    AuthorizeErrorBehavior.ShowPinCodeAttemptLimitError ->
                        ConfirmPinCodeErrorDialog.newInstance(ConfirmPinCodeErrorDialog.Type.LOCKED)
                            .apply { setListener(this@EmailLoginCallbacks) }
                            .show(activity.supportFragmentManager, ConfirmPinCodeErrorDialog::class.java.name)
                    // Here the error screen uses the fixed request_error_unknown text, not the
                    // throwable message that submitEmail shows.
                    AuthorizeErrorBehavior.ShowPinCodeIssueLimitError -> {
                        val errorType =
                            ErrorType.General(
                                message = TextResource.ofResourceId(StringResources.request_error_unknown),
                            )
                        getApp().startActivity(getIntentFactory().buildErrorIntent(getApp(), errorType))
                    }
                    AuthorizeErrorBehavior.ShowInputValidCodeError,
                    AuthorizeErrorBehavior.Rollback,
                    -> Unit
                }
            }
            .subscribeBy(onSuccess = { authToken -> navigateWithToken(activity, authToken) }, onError = {})
            .addTo(disposables)
    }
}
