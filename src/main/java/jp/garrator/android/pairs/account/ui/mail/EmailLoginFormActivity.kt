/*
 * Hosts a Compose email login form: it renders the view model's UI state and sends every user
 * action straight back to the view model. One-shot events from the view model's event flow are
 * handled by a nested collector. That collector routes each event to a private navigation method:
 * an error screen, a PIN code error dialog whose dismissal is reported back, a help web page, or
 * finishing with or without an authorization result. Callers build the launch intent through the
 * companion and read the result when it comes back as RESULT_OK.
 */
package jp.garrator.android.pairs.account.ui.mail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.account.EmailAuthorizationResult
import jp.garrator.android.pairs.core.main.legacy.java.value.ErrorType
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.email.dialog.ConfirmPinCodeErrorDialog
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.EmailLoginFormScreen
import unnamed.PairsTheme
import unnamed.ScreenIntentRouter
import unnamed.ViewModelFactory
import unnamed.WebViewUrlProvider
import unnamed.setSystemBarStyle

class EmailLoginFormActivity : BaseActivity(), ConfirmPinCodeErrorDialog.DismissListener {

    @Inject
    lateinit var appRouter: ScreenIntentRouter
    @Inject
    lateinit var webViewUrlProvider: WebViewUrlProvider
    @Inject
    lateinit var factory: ViewModelFactory<EmailLoginFormViewModel>

    /**
     * The delegate is lazy, so the injected factory is read only when viewModel is first accessed;
     * it must be set by then.
     */
    private val viewModel: EmailLoginFormViewModel by viewModels { factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        setSystemBarStyle()
        super.onCreate(savedInstanceState)
        setContent {
            // Collecting with the lifecycle stops updates below STARTED, and each new state value
            // recomposes the screen with it.
            val uiState = viewModel.uiState.collectAsStateWithLifecycle()

            PairsTheme {
                EmailLoginFormScreen(
                    uiState = uiState.value,
                    modifier = Modifier
                        .fillMaxSize()
                        .safeDrawingPadding(),
                    onBackClick = { viewModel.onBackButtonClicked() },
                    onEmailChanged = { viewModel.onEmailChanged(it) },
                    onEmailSubmit = { viewModel.onNextButtonClicked() },
                    onPinChanged = { viewModel.onInputComplete(it) },
                    onRetryClick = { viewModel.onErrorRetryClicked() },
                    onChangeEmailClick = { viewModel.onCloseClicked() },
                    onResendClick = { viewModel.onNextButtonClicked() },
                    onContactClick = { viewModel.onMoveToPairsHelpClicked() },
                )
            }
        }

        // Handle one-shot events from the view model while the activity is at least started
        lifecycleScope.launch(context = EmptyCoroutineContext) {
            // Collection is cancelled whenever the activity drops below STARTED and restarts on
            // return, building a fresh collector each time. Events are therefore never acted on
            // while the activity is stopped, for example when a dialog would be shown.
            repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                viewModel.events.collect(collector = StateEventCollector(activity = this@EmailLoginFormActivity))
            }
        }
    }

    /**
     * Called by the PIN code error dialog through the listener registered in
     * showPinCodeErrorDialog.
     */
    override fun onDismissed() {
        viewModel.onDialogDismissed()
    }

    private fun openWebPage() {
        val successTitle = getString(R.string.account_error_optional_image_upload_success_display_success_title)
        val url = webViewUrlProvider.inquiry()
        startActivity(appRouter.getWebViewActivityForUrl(this, successTitle, url))
    }

    /**
     * The result is set before finish so that the caller receives RESULT_OK with an
     * EmailAuthorizationResult under its className. A plain Finish event ends the activity without
     * this and leaves Android's default cancelled result.
     */
    private fun finishWithAuthorization(email: String, accessToken: String) {
        Intent()
            .putExtra(EmailAuthorizationResult.className, EmailAuthorizationResult(email, accessToken))
            .apply {
                setResult(Activity.RESULT_OK, this)
                finish()
            }
    }

    private fun openErrorScreen(errorType: ErrorType) {
        startActivity(appRouter.buildErrorIntent(this, errorType))
    }

    private fun showPinCodeErrorDialog(type: ConfirmPinCodeErrorDialog.Type) {
        ConfirmPinCodeErrorDialog.newInstance(type).apply {
            // The activity itself is the listener, so onDismissed forwards the dismissal to the
            // view model.
            setListener(this@EmailLoginFormActivity)
        }.let {
            it.show(supportFragmentManager, ConfirmPinCodeErrorDialog::class.java.name)
        }
    }

    /**
     * Nested inside the activity so that it can call the activity's private methods; it keeps a
     * reference to the activity that started the collection.
     */
    private class StateEventCollector(private val activity: EmailLoginFormActivity) : FlowCollector<EmailLoginFormViewModel.UiEvent> {

        override suspend fun emit(value: EmailLoginFormViewModel.UiEvent) = handleEvent(value)

        /**
         * Each event type maps to exactly one activity action.
         */
        private fun handleEvent(event: EmailLoginFormViewModel.UiEvent) {
            when (event) {
                is EmailLoginFormViewModel.UiEvent.ShowErrorActivity -> activity.openErrorScreen(event.errorType)
                EmailLoginFormViewModel.UiEvent.Finish -> activity.finish()
                is EmailLoginFormViewModel.UiEvent.ShowPinCodeErrorDialog -> activity.showPinCodeErrorDialog(event.type)
                is EmailLoginFormViewModel.UiEvent.AuthorizationCompleted -> activity.finishWithAuthorization(event.email, event.accessToken)
                EmailLoginFormViewModel.UiEvent.MoveToInquiry -> activity.openWebPage()
            }
        }
    }

    companion object {
        /**
         * A bare explicit intent with no extras; the form needs no input to start.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, EmailLoginFormActivity::class.java)
        }
    }
}
