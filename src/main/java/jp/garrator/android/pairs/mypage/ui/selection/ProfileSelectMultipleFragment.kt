/*
 * Shows a vertical list of profile choices where several can be checked. setupUi first starts
 * collecting view-model actions, then binds the list to uiState, then hands the back button to the
 * view model. Each Ready state rebuilds every row from the navigation argument's restrictions.
 * Toggling a row goes back to the view model, and a FinishAction pops this screen.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMasterType
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileSelectionRestrictions
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileType
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectMultipleViewModel.UiState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.ItemAdapter
import unnamed.ItemViewHolder
import unnamed.LoadingRecyclerBinding
import unnamed.ProfileMasterItem
import unnamed.ProfileSelectArgs
import unnamed.StringResources2
import unnamed.ViewModelFactory

class ProfileSelectMultipleFragment : ScreenFragment() {

    /**
     * Must be assigned before viewModel is first read, which happens in setupUi during
     * onViewCreated; reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var factory: ViewModelFactory<ProfileSelectMultipleViewModel>

    private val viewModel: ProfileSelectMultipleViewModel by viewModels { factory }

    /**
     * Parsed lazily from the fragment's arguments; its state.restrictions feeds both the choice
     * builder and the back-press call.
     */
    val navArgs: ProfileSelectArgs by navArgs()

    // -----------------------------------------------------------------------------------------
    // Viewを構成する変数
    private lateinit var binding: LoadingRecyclerBinding

    // -----------------------------------------------------------------------------------------
    // Fragmentライフサイクル

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = LoadingRecyclerBinding.inflate(
            layoutInflater,
            container,
            false,
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
    }


    // -----------------------------------------------------------------------------------------
    // Ui設定

    private fun setupUi() {
        setupNotification()
        setupRecyclerView()
        requireActivity().onBackPressedDispatcher.addCallback(
            owner = this,
        ) {
            // The default pop is replaced: the view model decides, and the screen is popped when
            // it emits FinishAction, handled in setupNotification.
            viewModel.onBackPressed(navArgs.selection.profileType)
        }
    }

    private fun setupRecyclerView() {
        val recyclerArgs = ItemAdapter<ItemViewHolder>()
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = recyclerArgs

        val multiple: ProfileType.Select.Multiple = navArgs.selection.profileType

        viewModel
            .uiState
            .observe(
                viewLifecycleOwner,
            ) { state ->
                binding.loadingView.visibility = state.visibility
                // Visibility comes from UiState: shown only for Loading. Loading and Hidden leave
                // the rows untouched, so the previous list stays under the spinner.
                when (state) {
                    is UiState.Hidden -> {
                    }
                    is UiState.Ready -> {
                        val master = multiple.createChoice(requireContext(), state.me, state.master)
                            .master.map {
                                val selected = when (it.type) {
                                    // Unset is checked exactly when nothing is selected: an empty
                                    // selectedList checks only that row, while a list of two
                                    // values checks those two Normal rows and leaves Unset
                                    // unchecked.
                                    MasterValueType.Unset -> state.selectedList.isEmpty()
                                    MasterValueType.Normal -> state.selectedList.contains(it)
                                }
                                ProfileMasterItem(it, selected, onProfileChecked)
                            }
                        recyclerArgs.update(master)

                        // The notice depends only on the navigation argument, not the current
                        // selection: No hides it, ThreeLimits shows the limit message.
                        when (multiple.getRestrictions()) {
                            ProfileSelectionRestrictions.No -> {
                                binding.textView.visibility = View.GONE
                            }
                            ProfileSelectionRestrictions.ThreeLimits -> {
                                binding.textView.visibility = View.VISIBLE
                                binding.textView.text = getString(StringResources2.profileSelectionThreeLimits)
                            }
                        }
                    }
                    is UiState.Loading -> {
                    }
                }
            }
    }

    /**
     * Initialized at construction, so it is already set when rows built in setupRecyclerView
     * capture it; each toggle forwards the value and its new checked state.
     */
    private val onProfileChecked: (ProfileMasterType, Boolean) -> Unit = { value, isSelected ->
        viewModel.updateSelection(value, isSelected)
    }

    private fun setupNotification() {
        // Runs in the view lifecycle scope, so it stops with the view and restarts with the next
        // one; it starts before the back callback is added.
        viewModel.actions
            .onEach { actions ->
                when (actions) {
                    is ProfileSelectionViewModel.ProfileSelectionAction.Finish -> {
                        findNavController().popBackStack()
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
