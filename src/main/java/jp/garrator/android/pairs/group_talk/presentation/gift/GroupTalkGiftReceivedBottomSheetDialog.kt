/*
 * Shows the details of one received group talk gift in an expanded bottom sheet and closes itself
 * once the view model reports the gift as finished. The create method puts the gift into the
 * arguments, which seed the SavedStateHandle given to the injected factory. onCreateView renders
 * the Compose sheet from the view model. onViewCreated expands the sheet and starts a collector on
 * uiState, and onDestroy cancels that collector's job.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkGift
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.PairsTheme
import unnamed.ThemeResources
import androidx.core.os.bundleOf
import unnamed.DarkColors

class GroupTalkGiftReceivedBottomSheetDialog : BottomSheetScreenFragment() {

    companion object {
        fun create(gift: GroupTalkGift): GroupTalkGiftReceivedBottomSheetDialog {
            return GroupTalkGiftReceivedBottomSheetDialog().apply {
                arguments = bundleOf(
                    "gift" to gift
                )
            }
        }
    }

    /**
     * Must be set before onCreateView first reads viewModel, or the lateinit access throws.
     */
    lateinit var factory: GroupTalkGiftReceivedViewModel.Factory

    override fun getTheme(): Int = ThemeResources.bottomSheetDialogTheme

    // Builds the view model through the injected factory, backed by this fragment's saved state.
    private val viewModel: GroupTalkGiftReceivedViewModel by lazy {
        // The local name shadows the injected field, so the qualified this is needed to reach it;
        // the handle passed in holds the "gift" argument.
        val factory = object : AbstractSavedStateViewModelFactory(this, arguments) {
            override fun <T : BaseViewModel> create(
                key: String,
                modelClass: Class<T>,
                handle: SavedStateHandle
            ): T {
                @Suppress("UNCHECKED_CAST")
                return this@GroupTalkGiftReceivedBottomSheetDialog.factory.create(handle) as T
            }
        }
        ViewModelProvider(this, factory).get(GroupTalkGiftReceivedViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsTheme(DarkColors) {
                    GroupTalkGiftReceivedBottomSheet(viewModel)
                }
            }
        }
    }

    /**
     * Holds the uiState collector so onDestroy can cancel it; stays null until onViewCreated runs.
     */
    private var job: Job? = null

    override fun onDestroy() {
        // The safe call leaves nothing to cancel when no view was ever created.
        job?.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens the sheet fully instead of leaving it in its collapsed peek state.
        setBottomSheetState(BottomSheetBehavior.STATE_EXPANDED)
        job = lifecycleScope.launch {
            // Only a GiftDetails state with isFinished set closes the sheet; RandomBoxContents and
            // Empty leave the dialog as it is here.
            viewModel.getUiState().collect { state ->
                when (state) {
                    is GiftDetails -> {
                        if (state.isFinished) {
                            dismiss()
                        }
                    }
                    is RandomBoxContents -> {
                        // do nothing
                    }
                    is GroupTalkGiftReceivedUiState.Empty -> {
                        // do nothing
                    }
                }
            }
        }
    }
}
