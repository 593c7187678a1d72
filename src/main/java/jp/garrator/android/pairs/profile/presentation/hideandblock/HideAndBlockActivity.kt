/*
 * Hosts a Compose screen where the user chooses to hide or block a partner passed in as a
 * serializable extra. A choice on the screen opens a DecideDialog, and confirming it calls the
 * view model's block or hide. The activity collects the view model's event flow and, on each
 * event, returns RESULT_OK with an "ACTION" extra naming Blocking or Hiding, then finishes. The
 * view model is first touched in onCreate, so the factory field must be assigned before then.
 */
package jp.garrator.android.pairs.profile.presentation.hideandblock

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.getValue
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.java.value.HideOrBlockAction
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext
import unnamed.PairsThemeV3

class HideAndBlockActivity : BaseActivity(), DecideDialog.PositiveListener {

    /**
     * Read only inside the lazy view model factory; if it is still unassigned when the view model
     * is first built, Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var factory: HideAndBlockViewModel.ViewModelFactory

    /**
     * Built once on first access; the saved-state factory passes intent.extras as default
     * arguments, so the "key_partner" extra is present in the SavedStateHandle given to
     * factory.create.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this, object : AbstractSavedStateViewModelFactory(this, intent.extras) {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle
                ): T {
                    // The unchecked cast holds because this provider is only asked for
                    // HideAndBlockViewModel.
                    return factory.create(handle) as T
                }
            },
        )[HideAndBlockViewModel::class.java]
    }

    companion object Launcher {
        /**
         * Stores the partner under "key_partner", which reaches the view model's SavedStateHandle
         * through intent.extras.
         */
        fun createHideAndBlockIntent(context: Context, partner: Partner.DetailPartner): Intent {
            return Intent(context, HideAndBlockActivity::class.java).apply {
                val extras = Bundle()
                extras.putSerializable("key_partner", partner)
                this.putExtras(extras)
            }
        }
    }

    private fun observeEvents() {
        lifecycleScope.launch(EmptyCoroutineContext) {
            // Collection runs only while the activity is at least STARTED and restarts after each
            // stop, so results are never set or finished from a stopped screen.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow
                    .collect { event ->
                        when (event) {
                            // Both events end the screen, and the caller tells them apart only by
                            // the "ACTION" extra.
                            HideAndBlockState.BlockOption -> {
                                setResult(
                                    RESULT_OK,
                                    Intent()
                                        .putExtra(
                                            "ACTION",
                                            HideOrBlockAction.Blocking
                                        )
                                )
                                finish()
                            }

                            HideAndBlockState.HideOption -> {
                                setResult(
                                    RESULT_OK,
                                    Intent()
                                        .putExtra(
                                            "ACTION",
                                            HideOrBlockAction.Hiding
                                        )
                                )
                                finish()
                            }
                        }
                    }
            }
        }
    }

    /**
     * Maps the screen's chosen State to the dialog type carrying the partner id; the dialog's
     * answer comes back through onPositive.
     */
    private fun showDecideDialog(partnerId: String, state: State) {
        val type = when (state) {
            State.Hide -> DecideDialog.Type.Hide(partnerId)
            State.Block -> DecideDialog.Type.Block(partnerId)
        }
        DecideDialog.newInstance(type)
            .show(supportFragmentManager, DecideDialog::class.java.name)
    }

    /**
     * DecideDialog calls this on confirmation; any type other than Block or Hide is ignored.
     */
    override fun onPositive(pattern: DecideDialog.Type, bundle: Bundle?) {
        when (pattern) {
            is DecideDialog.Type.Block -> {
                viewModel.block(pattern.partnerId)
            }

            is DecideDialog.Type.Hide -> {
                viewModel.hide(pattern.partnerId)
            }

            else -> {
                // no-op
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            PairsThemeV3 {
                val state by viewModel.state.collectAsStateWithLifecycle()
                // onSubmitted reads partnerId from the most recently collected state at the moment
                // the user submits.
                HideAndBlockScreen(uiState = state,
                    onBackClick = { finish() },
                    onSettingClick = {
                        showDecideDialog(
                            partnerId = state.partnerId,
                            state = it
                        )
                    })
            }
        }
        // Called once per onCreate, since repeatOnLifecycle already handles stop and start cycles;
        // calling it again would add a second collector.
        observeEvents()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
