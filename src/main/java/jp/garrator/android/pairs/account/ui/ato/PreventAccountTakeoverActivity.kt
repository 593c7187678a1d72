/*
 * Hosts the setup screen for blocking unauthorized access. createIntent packs the setup-lock flag
 * into extras, which become the default arguments of the view model's SavedStateHandle. onCreate
 * renders Compose content driven by the view model's uiState and forwards user input to the view
 * model. A lifecycle-bound collector turns one-off view model events into finishing the activity,
 * with or without an OK result. Help actions open a web page or a dialog fragment without
 * involving the view model.
 */
package jp.garrator.android.pairs.account.ui.ato

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.savedstate.SavedStateRegistryOwner
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.WebViewUrls
import unnamed.PairsTheme
import unnamed.R
import unnamed.ScreenIntentRouter

class PreventAccountTakeoverActivity : BaseActivity() {

    companion object {
        /**
         * 不正アクセス遮断機能の設定画面へ遷移するためのIntentを生成する
         *
         * @param context コンテキスト
         * @return Intent
         */
        fun createIntent(
            context: Context,
            isSetupLocked: Boolean,
        ): Intent {
            return Intent(context, PreventAccountTakeoverActivity::class.java)
                .apply {
                    // The flag travels as extras so that ViewModelFactory can pass it to the view
                    // model through the saved state handle.
                    putExtras(PreventAccountTakeoverArgs(isSetupLocked).toBundle())
                }
        }
    }

    @Inject
    lateinit var factory: PreventAccountTakeoverViewModel.Factory

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var webViewUrlProviderType: WebViewUrls

    /**
     * Lazy creation builds the view model on first use, which happens in the Compose content or on
     * a back press. `factory` must be injected by then, or the lateinit access throws.
     */
    private val viewModel: PreventAccountTakeoverViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory(this, intent.extras, this),
        )[PreventAccountTakeoverViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering this callback replaces the default back handling, so a back press does not
        // finish the activity by itself; the view model is called instead.
        onBackPressedDispatcher.addCallback(
            owner = this,
            onBackPressed = { viewModel.onResume() },
        )
        setupView()
        observeEvent()
    }

    private fun observeEvent() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and restarts each time
            // it returns to that state, so events are never handled while the screen is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect(EventCollector(this@PreventAccountTakeoverActivity))
            }
        }
    }

    private fun setupView() {
        ComposeView(this).apply {
            setContent {
                val uiState = viewModel.uiState.collectAsStateWithLifecycle()
                PairsTheme {
                    // Navigation-only actions stay in the activity, while form input and
                    // submission go to the view model, which updates uiState.
                    PreventAccountTakeoverSetupContent(
                        onCloseClicked = this@PreventAccountTakeoverActivity::finish,
                        onHelpLinkClicked = this@PreventAccountTakeoverActivity::openWebPage,
                        onHelpOpenDialogClicked = this@PreventAccountTakeoverActivity::showDialog,
                        uiState = uiState.value,
                        onGenderClicked = viewModel::setGender,
                        onBirthdayInputChanged = viewModel::setBirthday,
                        onSubmitClicked = viewModel::onSubmitClicked,
                    )
                }
            }

            setContentView(this)
        }
    }

    private fun openWebPage() {
        val intent = appRouter.getWebViewActivityForUrl(
            this,
            getString(R.string.account_security_prevent_account_takeover_setting_web_url_title),
            webViewUrlProviderType.preventAccountTakeoverSetting(),
        )
        startActivity(intent)
    }

    private fun showDialog() {
        ResidenceStateSelectBottomSheet.newInstance().show(
            supportFragmentManager,
            ResidenceStateSelectBottomSheet::class.java.name,
        )
    }

    private class EventCollector(
        private val activity: PreventAccountTakeoverActivity,
    ) : FlowCollector<PreventAccountTakeoverEvent> {
        override suspend fun emit(value: PreventAccountTakeoverEvent) {
            when (value) {
                // Finishes without calling setResult, so the caller receives RESULT_CANCELED.
                PreventAccountTakeoverEvent.SecondButtonClick -> {
                    activity.finish()
                }

                PreventAccountTakeoverEvent.FirstButtonClick -> {
                    // The result is set before finish so that the caller sees RESULT_OK.
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
        }
    }

    private class ViewModelFactory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?,
        private val activity: PreventAccountTakeoverActivity,
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle,
        ): T {
            // The cast is unchecked: whatever modelClass is requested, the injected factory's view
            // model is returned, built with the handle that carries the intent extras.
            return activity.factory.create(handle) as T
        }
    }
}
