/*
 * Hosts a Compose screen for editing a message template and turns the view model's one-shot events
 * into navigation. Back presses go to `EditTemplateViewModel` instead of closing the screen. The
 * view model answers through `events` by asking to go back, to confirm discarding edits, or to
 * finish with a saved template. A saved template is returned to the caller as an activity result.
 */
package jp.garrator.android.pairs.message.presentation.chat.template

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import kotlinx.coroutines.launch
import unnamed.PairsTheme
import unnamed.ViewModelFactory
import unnamed.setSystemBarStyle

internal class EditTemplateActivity : BaseActivity() {

    @Inject
    internal lateinit var factory: ViewModelFactory<EditTemplateViewModel>

    private val viewModel by viewModels<EditTemplateViewModel> { factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        setSystemBarStyle()
        super.onCreate(savedInstanceState)

        // The callback is tied to this activity's lifecycle, so back presses never finish the
        // screen directly; the view model decides and replies through `events`.
        onBackPressedDispatcher.addCallback(owner = this) {
            viewModel.onBackClicked()
        }

        setupView()
        setupObserveEvents()
    }

    private fun setupView() {
        setContentView(ComposeView(this).apply {
            setContent {
                // The state is collected only while the lifecycle is at least STARTED, and the
                // screen recomposes on each new value.
                val saveTemplate by viewModel.uiState.collectAsStateWithLifecycle()
                PairsTheme {
                    EditTemplateScreen(
                        uiState = saveTemplate,
                        onBackClick = viewModel::onBackClicked,
                        onSaveClick = viewModel::onSaveTemplateClicked,
                        onUpdateTemplate = viewModel::onTextChanged,
                    )
                }
            }
        })
    }

    private fun setupObserveEvents() {
        lifecycleScope.launch {
            // Events are collected only while STARTED; collection stops when the activity stops
            // and restarts when it starts again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        is EditTemplateViewModel.UiEvent.NavigateBack -> {
                            finish()
                        }

                        is EditTemplateViewModel.UiEvent.ShowDiscardDialog -> {
                            showEditFinishedDialog()
                        }

                        is EditTemplateViewModel.UiEvent.SaveTemplateFinished -> {
                            // Hand the saved template back to the caller
                            setResult(
                                RESULT_OK,
                                Intent().apply { putExtra("RESULT_EDIT_TEMPLATE_MESSAGE", event.template) }
                            )
                            // The caller reads the saved template from the
                            // `RESULT_EDIT_TEMPLATE_MESSAGE` extra on an `RESULT_OK` result.
                            finish()
                        }
                    }
                }
            }
        }
    }

    private fun showEditFinishedDialog() {
        DecideDialog.newInstance(DecideDialog.Type.ConfirmEditTemplateFinished)
            .let { dialog ->
                dialog.show(supportFragmentManager, DecideDialog::class.java.name)
                // Only the positive choice closes the screen; any other way of closing the dialog
                // leaves the editor open.
                dialog.setPositiveListener(object : DecideDialog.PositiveListener {
                    override fun onPositive(textPattern: DecideDialog.Type, tag: Bundle?) {
                        finish()
                    }
                })
            }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            // No extras are added to the intent.
            return Intent(context, EditTemplateActivity::class.java)
        }
    }
}
