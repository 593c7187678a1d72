/*
 * Shows the frozen-account screen and sends the user into identity verification until the status
 * is no longer frozen. FreezeViewModel starts once from onCreate, reloads in onResume and after
 * each verification result, and its state flow drives every view here. Each emitted state rebinds
 * the title, subtitle, visibilities and click listeners, and a status that is no longer frozen
 * closes the screen. The back key sends the task to the background rather than closing the screen.
 */
package jp.garrator.android.pairs.identity_verification.freeze_user.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.freeze.FreezeStatus
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.ActivityFreezeBinding
import unnamed.R
import unnamed.ScreenIntentRouter
import unnamed.ViewModelFactory
import unnamed.WebViewUrlProvider

class FreezeActivity : BaseActivity() {

    companion object {
        private const val ARGS_FREEZE_STATUS = "ARGS_FREEZE_STATUS"

        /**
         * Builds the launch intent with the status as a Parcelable extra; FLAG_ACTIVITY_NEW_TASK
         * lets callers start it from a non-Activity context.
         */
        fun createIntent(context: Context, freezeStatus: FreezeStatus): Intent =
            Intent(context, FreezeActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(ARGS_FREEZE_STATUS, freezeStatus)
            }
    }

    @Inject lateinit var factory: ViewModelFactory<FreezeViewModel>
    @Inject lateinit var appRouter: ScreenIntentRouter
    @Inject lateinit var webViewUrlProvider: WebViewUrlProvider

    private val binding by lazy { ActivityFreezeBinding.inflate(layoutInflater) }
    private val viewModel: FreezeViewModel by viewModels { factory }

    /**
     * Reads the extra on every access; requireNotNull throws IllegalArgumentException if the
     * intent was built without the status extra.
     */
    val freezeStatus: FreezeStatus
        get() = requireNotNull(intent.getParcelableExtra(ARGS_FREEZE_STATUS))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Called from onCreate, so each creation of the activity pauses the freeze handler and
        // runs the initial load; onResume then adds a refresh.
        viewModel.onStart()
        observeState()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the status each time the screen comes back to the foreground, including the
        // return from the verification screen.
        viewModel.onResumeLoad()
    }

    // Keeps the screen in place and sends the task to the background instead
    override fun onBackPressed() {
        moveTaskToBack(true)
    }


    private fun observeState() {
        viewModel.viewState
            .onEach { state ->
                if (!state.freezeStatus.value) {
                    finish()
                }

                binding.contentView.visibility = state.contentVisibility
                binding.progressView.visibility = state.progressVisibility
                binding.verifyButton.visibility = state.freezeBehavior.verifyButtonVisibility

                binding.titleTextView.text = getString(state.freezeBehavior.title)
                binding.subtitleTextView.text = getString(state.freezeBehavior.subtitle)

                // The listener is replaced on every emission, so a click acts on the latest
                // behavior; only the two RequiredVerify steps start verification, each with its
                // own request code.
                binding.verifyButton.setOnClickListener {
                    when (state.freezeBehavior) {
                        FreezeBehavior.RequiredVerifyStep1 ->
                            startActivityForResult(appRouter.createIdentityVerificationIntent(this), 330)
                        FreezeBehavior.RequiredVerifyStep2 ->
                            startActivityForResult(appRouter.createIdentityVerificationIntent(this), 350)
                        FreezeBehavior.VerifyCompleted -> {
                            // Do nothing
                        }
                        FreezeBehavior.WaitingVerifyStep1 -> {
                            // Do nothing
                        }
                        FreezeBehavior.WaitingVerifyStep2 -> {
                            // Do nothing
                        }
                        FreezeBehavior.Initial -> {
                            // Do nothing
                        }
                    }
                }

                binding.noteButton.setOnClickListener {
                    startActivity(
                        appRouter.getWebViewActivityForUrl(
                            applicationContext,
                            getString(R.string.title_toolbar_freeze_note),
                            webViewUrlProvider.freezeNoteUrl()
                        )
                    )
                }
            }
            .launchIn(lifecycleScope)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both verification request codes lead to the same refresh; any other request code is
        // ignored.
        when (requestCode) {
            330, 350 -> {
                viewModel.onVerifyResult()
            }
        }
    }
}
