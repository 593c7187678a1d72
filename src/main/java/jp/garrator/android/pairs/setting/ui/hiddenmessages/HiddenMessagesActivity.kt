/*
 * Hosts the hidden-messages list as a Compose screen driven by the view model's UI state, which is
 * collected with lifecycle awareness. Tapping a row stores that message in local Compose state,
 * and a non-null selection shows a confirm dialog. Confirming calls unHide on the view model and
 * clears the selection. Dismissing only clears it. A separate coroutine collects one-off view
 * model events and turns each success event into a toast.
 */
package jp.garrator.android.pairs.setting.ui.hiddenmessages

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch
import unnamed.EdgeToEdgeHelper
import unnamed.PairsThemeV3
import unnamed.ProfileAction
import unnamed.StringResources2
import unnamed.ToastPresenter
import unnamed.UnHideConfirmDialog
import unnamed.ViewModelFactory
import unnamed.setSystemBarStyle

class HiddenMessagesActivity : BaseActivity() {

    companion object {
        internal fun createIntent(context: Context): Intent {
            return Intent(context, HiddenMessagesActivity::class.java)
        }
    }

    @Inject
    internal lateinit var factory: ViewModelFactory<HiddenMessagesViewModel>

    /**
     * Created lazily on first read through the injected factory, so factory must be set before
     * viewModel is first touched inside setContent or observeEvent.
     */
    private val viewModel: HiddenMessagesViewModel by viewModels { factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        setSystemBarStyle()
        super.onCreate(savedInstanceState)
        // Passing false lets the Compose content draw behind the system bars.
        EdgeToEdgeHelper.setDecorFitsSystemWindows(window, false)

        setContent {
            PairsThemeV3 {
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()

                // Null means no dialog is showing; remember keeps the selection across
                // recompositions but not across activity recreation, so a configuration change
                // closes the dialog.
                var selectedMessage by remember { mutableStateOf<HiddenMessage?>(null) }

                HiddenMessagesScreen(
                    uiState = uiState,
                    onItemClick = { item -> selectedMessage = item },
                    onRefresh = viewModel::refresh,
                    onLoadMore = viewModel::loadNextPage,
                    onBackClick = { finish() },
                    modifier = Modifier.fillMaxSize(),
                )

                // The dialog captures this target, so confirming un-hides the message that was
                // tapped even though selectedMessage is cleared in the same callback.
                selectedMessage?.let { target ->
                    UnHideConfirmDialog(
                        userName = target.name,
                        onDismiss = { selectedMessage = null },
                        onConfirm = {
                            viewModel.unHide(target)
                            selectedMessage = null
                        },
                    )
                }
            }
        }
        observeEvent()
    }

    // Collects view model events while the activity is at least STARTED.
    private fun observeEvent() {
        // repeatOnLifecycle cancels the collection when the activity drops below STARTED and
        // starts it again on each return to STARTED.
        lifecycleScope.launch(EmptyCoroutineContext) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        is HiddenMessageEvent.ShowSuccessToast -> {
                            // The name carried by the event fills the placeholder in the success
                            // string.
                            val message = getString(StringResources2.unhide_success_message, event.name)
                            ToastPresenter.show(this@HiddenMessagesActivity, ProfileAction.OnlyTextByStringAction(message))
                        }
                    }
                }
            }
        }
    }
}
