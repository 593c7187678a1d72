/*
 * Hosts the guideline screen: clicks and checkbox changes go to GroupTalkRoomGuidelineViewModel,
 * and its view state and one-shot notifications are drawn back onto the binding. onCreate sets the
 * content before wiring the action bar, listeners, state observation and notification collection.
 * factory, webViewUrlProvider and appRouter are lateinit and must be assigned before onCreate
 * runs, since the viewModels delegate and the link listener read them. A Dismiss notification ends
 * the screen with RESULT_OK and a boolean extra.
 */
package jp.garrator.android.pairs.group_talk.presentation.guideline

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.GuidelineBinding
import unnamed.ScreenIntentRouter
import unnamed.StringResources
import unnamed.ViewModelFactory
import unnamed.WebViewUrlProvider

class GroupTalkRoomGuidelineActivity : BaseActivity() {
    private val binding by lazy { GuidelineBinding.inflate(layoutInflater) }

    /**
     * factory is read only when viewModel is first accessed, which first happens in observeState
     * during onCreate.
     */
    private val viewModel: GroupTalkRoomGuidelineViewModel by viewModels {
        factory
    }

    lateinit var factory: ViewModelFactory<GroupTalkRoomGuidelineViewModel>

    lateinit var webViewUrlProvider: WebViewUrlProvider

    lateinit var appRouter: ScreenIntentRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupActionBar()
        setupListeners()
        observeState()
        observeNotification()
    }

    private fun setupActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun setupListeners() {
        // Opens a web view titled from string resources, showing the URL that webViewUrlProvider
        // supplies.
        binding.guidelineLink.setOnClickListener {
            startActivity(
                appRouter.getWebViewActivityForUrl(
                this,
                getString(StringResources.webViewTitle),
                webViewUrlProvider.groupTalkGuide()
            ))
        }

        binding.acceptButton.setOnClickListener {
            viewModel.onAcceptClicked()
        }

        binding.agreementCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onCheckedChanged(isChecked)
        }
    }

    private fun observeState() {
        viewModel.viewState.observe(this) { state ->
            updateButtons(state)
        }
    }

    private fun updateButtons(viewState: GroupTalkRoomGuidelineViewModel.ViewState) {
        binding.acceptButton.isEnabled = viewState.isEnabled
        // limit is assigned straight to View.visibility, so it must hold one of the View
        // visibility constants.
        binding.overlayLayout.overlayView.visibility = viewState.limit
    }

    private fun observeNotification() {
        // Collected in lifecycleScope, so collection stops when the activity is destroyed.
        viewModel.notification
            .onEach { notif ->
                when (notif) {
                    is GroupTalkRoomGuidelineViewModel.Notification.Dismiss -> {
                        val intent = Intent()
                        // A caller reading the result must use this exact string key to get the
                        // flag.
                        intent.putExtra("RESULT_GUIDELINE_ACCEPTED", true)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    companion object Navigator {
        /**
         * The intent carries no extras; the screen needs nothing from its caller.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, GroupTalkRoomGuidelineActivity::class.java)
        }
    }
}
