/*
 * Runs the email registration screen. A Compose view renders the view model's UI state and passes
 * every user action to it. A collector bound to the lifecycle turns one-off view-model events into
 * finishing, dialogs, error screens, toasts and help pages. Back presses go to the view model
 * rather than closing the activity, and closing the PIN error dialog resets the form. The three
 * lateinit collaborators must be assigned before they are first read, or the read throws.
 */
package jp.garrator.android.pairs.email.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.email.dialog.ConfirmPinCodeErrorDialog
import kotlinx.coroutines.launch
import java.time.ZonedDateTime
import unnamed.FlowCollector2
import unnamed.LocaleProvider2
import unnamed.LocalizedDateFormatter
import unnamed.PairsTheme
import unnamed.ProfileAction
import unnamed.ScreenIntentRouter
import unnamed.StringIds
import unnamed.ToastPlacement
import unnamed.ViewModelFactory
import unnamed.toastController
import unnamed.WebViewUrlProvider

class RegisterEmailActivity : BaseActivity(), ConfirmPinCodeErrorDialog.DismissListener {

    companion object {
        /**
         * Builds a plain explicit intent with no extras, so the screen takes no launch arguments.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, RegisterEmailActivity::class.java)
        }
    }

    lateinit var factory: ViewModelFactory<RegisterEmailViewModel>

    lateinit var appRouter: ScreenIntentRouter

    lateinit var webViewUrlProvider: WebViewUrlProvider

    /**
     * Created lazily on first access through factory, so factory must already be set by then.
     */
    private val viewModel: RegisterEmailViewModel by viewModels { factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tied to this activity's lifecycle. While registered and enabled it consumes back
        // presses, so the view model decides what back does instead of the default finish.
        onBackPressedDispatcher.addCallback(this) {
            viewModel.advanceScreenState()
        }
        setupView()
        observeEvents()
    }

    /**
     * Invoked when ConfirmPinCodeErrorDialog is dismissed, returning the form to its reset state
     * after a rejected code.
     */
    override fun onDismissed() {
        viewModel.resetForm()
    }

    private fun observeEvents() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and is cancelled on
            // stop. Events are therefore handled only in the foreground, and each restart collects
            // with a fresh EventCollector.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collect(EventCollector(this@RegisterEmailActivity))
            }
        }
    }

    /**
     * Keeps a strong reference to the activity, but lives only as long as the collection coroutine
     * in lifecycleScope.
     */
    private class EventCollector(private val activity: RegisterEmailActivity) : FlowCollector2<RegisterEmailEvent> {
        override suspend fun emit(event: RegisterEmailEvent) {
            when (event) {
                RegisterEmailEvent.CompleteEvent -> activity.finish()
                is RegisterEmailEvent.ShowConfirmDialogEvent -> activity.showPinCodeError(event.type)
                is RegisterEmailEvent.OpenErrorEvent -> activity.startActivity(activity.appRouter.buildErrorIntent(activity, event.type))
                is RegisterEmailEvent.ShowReceiveNotificationsAgreementEvent -> {
                    // Formats the current date with the yMMMMd skeleton for the current locale, so
                    // field order and month naming follow that locale.
                    val date = LocalizedDateFormatter.formatSkeleton(
                        ZonedDateTime.now(),
                        LocaleProvider2.locale(),
                        "yMMMMd",
                    )
                    // The date fills the format placeholder in textResId. If the string has no
                    // placeholder, String.format ignores the extra argument.
                    val message = activity.getString(event.textResId, date)
                    activity.toastController().dispatch(ToastPlacement.Top(ProfileAction.OnlyTextByStringAction(message)))
                }
                RegisterEmailEvent.OpenHelpEvent -> activity.openHelp()
            }
        }
    }

    private fun setupView() {
        val view = ComposeView(this)
        view.setContent {
            // Passes the State object itself rather than its value, so RegisterEmailContent reads
            // it and recomposes on each new UI model.
            val uiModelState = viewModel.uiModelState.collectAsStateWithLifecycle()
            val content: @Composable () -> Unit =
                {
                    RegisterEmailContent(
                        uiModelState = uiModelState,
                        onNextClicked = viewModel::onNextClicked,
                        onHelpClicked = viewModel::onHelpClicked,
                        onEmailTextChanged = viewModel::setEmailInput,
                        onSendClicked = viewModel::onForwardSendClicked,
                        onInputCompleted = viewModel::onInputCompleted,
                        onResendClicked = viewModel::onBackwardSendClicked,
                        onFixEmailClicked = viewModel::resetErrorAndShowEmail,
                        onInquiryClicked = ::onInquiryClicked,
                        onNoReceiveClicked = viewModel::dismissDialog,
                        onOptInNextClicked = viewModel::onOptInNextClicked,
                    )
                }
            PairsTheme(content = content)
        }
        setContentView(view)
    }

    /**
     * 確認コードが間違っていた時のエラーダイアログを表示する
     */
    private fun showPinCodeError(type: ConfirmPinCodeErrorDialog.Type) {
        // Each call shows a new instance tagged with the dialog's class name.
        ConfirmPinCodeErrorDialog.newInstance(type)
            .show(supportFragmentManager, ConfirmPinCodeErrorDialog::class.java.name)
    }

    private fun openHelp() {
        startActivity(
            appRouter.getWebViewActivityForUrl(
                this,
                getString(StringIds.common_helpTitle),
                webViewUrlProvider.helpTop(),
            ),
        )
    }

    /**
     * Unlike the other actions, inquiry bypasses the view model and opens the inquiry web page
     * directly with its title.
     */
    private fun onInquiryClicked() {
        startActivity(
            appRouter.getWebViewActivityForUrl(
                this,
                getString(StringIds.common_inquiryTitle),
                webViewUrlProvider.inquiry(),
            ),
        )
    }
}
