/*
 * Shows a bottom sheet where the user picks one value on a wheel for the profile selection passed
 * in the navigation arguments. When the view is created, the sheet is expanded and the toolbar is
 * set up. The fragment then observes uiState and collects the action flow. A Show state builds the
 * list of choices and fills the number picker. The toolbar's action text sends the picker's index
 * to the view model, and a Finish from the view model pops the back stack.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileValue
import unnamed.FragmentProfileSelectSingleBottomSheetBinding
import unnamed.IconResources
import unnamed.IdResources
import unnamed.MenuResources
import unnamed.ProfileSelectSingleBottomSheetFragmentArgs
import unnamed.ViewModelFactory

class ProfileSelectSingleBottomSheetFragment : BottomSheetScreenFragment() {

    /**
     * Must be assigned before viewModel is first read, because the lazy viewModels delegate only
     * reads the factory at that point; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var factory: ViewModelFactory<ProfileSelectSingleBottomSheetViewModel>

    private lateinit var binding: FragmentProfileSelectSingleBottomSheetBinding

    private val viewModel by viewModels<ProfileSelectSingleBottomSheetViewModel> {
        factory
    }

    val args by navArgs<ProfileSelectSingleBottomSheetFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding is rebuilt on every view creation, so anything that touches it must be tied
        // to viewLifecycleOwner.
        binding = FragmentProfileSelectSingleBottomSheetBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet opens fully expanded, so the whole picker is visible.
        setBottomSheetState(BottomSheetBehavior.STATE_EXPANDED)
        setupUi()
    }

    private fun observeViewModel() {
        // Using viewLifecycleOwner stops the observer when the view is destroyed, so updateState
        // never touches a binding from an older view.
        viewModel.uiState.observe(viewLifecycleOwner, ::updateState)
    }

    private fun updateState(state: ProfileSelectSingleBottomSheetViewModel.UiState) {
        // Progress visibility comes from the state itself and is applied before the branch, so it
        // also covers Loading.
        binding.progressView.visibility = state.visibility
        when (state) {
            ProfileSelectSingleBottomSheetViewModel.UiState.Loading -> Unit

            is ProfileSelectSingleBottomSheetViewModel.UiState.Loaded -> when (state) {
                is ProfileSelectSingleBottomSheetViewModel.UiState.Loaded.Show -> {

                    val choice = args.selection.profileType.createChoice(requireContext(), state.me, state.profileMaster)
                    val single = args.selection.profileType.profileValue as ProfileValue.Select.Single
                    // The names keep the order of choice.master, so wheel index i shows and stands
                    // for choice.master[i].
                    val data = choice.master.map { it.master().name }

                    binding.numberPicker.apply {
                        displayedValues = data.toTypedArray()
                        wrapSelectorWheel = false
                        minValue = 0
                        maxValue = choice.master.size - 1
                        // fall back to the first entry when the current value is not in the list
                        value = choice.master.indexOfFirst {
                            // Entries are matched by master id. With entries whose ids are A, B
                            // and C and a selected id of B, the match returns 1 and the wheel
                            // starts on B.
                            it.master().id == single.value.master().id
                        }.let {
                            if (it != -1) {
                                it
                            } else {
                                0
                            }
                        }
                    }
                }

                is ProfileSelectSingleBottomSheetViewModel.UiState.Loaded.Hide,
                is ProfileSelectSingleBottomSheetViewModel.UiState.Loaded.Idle,
                -> Unit
            }
        }
    }

    private fun setupUi() {
        setupToolbar()
        // These calls register observers tied to the view lifecycle, so they run again for each
        // new view.
        observeViewModel()
        setupNotification()
    }

    private fun setupNotification() {
        // The flow is collected in the view's lifecycleScope, so collection ends with the view;
        // FinishAction is the only case handled.
        viewModel.action
            .onEach {
                when (it) {
                    is ProfileSelectionViewModel.ProfileSelectionAction.Finish -> {
                        findNavController().popBackStack()
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupToolbar() {
        binding.apply {
            toolbar.apply {
                this.title = getString(
                    args.selection.profileType.titleResId
                )

                this.inflateMenu(MenuResources.toolbarMenu)

                this.navigationIcon = ContextCompat.getDrawable(
                    requireContext(),
                    IconResources.navigationIcon,
                )

                this.setNavigationOnClickListener(::navigateBack)

                // action button of the toolbar menu
                val actionTextView = menu.findItem(IdResources.actionMenuItem)
                    .actionView?.findViewById<TextView>(IdResources.actionText)

                // The action text's enabled state follows submitEnabled. If the menu item has no
                // action view, actionTextView is null and both this and the click listener do
                // nothing.
                viewModel.submitEnabled
                    .observe(viewLifecycleOwner) { enabled ->
                        setActionEnabled(actionTextView, enabled)
                    }

                actionTextView?.setOnClickListener(::submitSelection)
            }
        }
    }

    /**
     * The view parameter is unused; it is there so the function fits as a click listener
     * reference.
     */
    private fun navigateBack(
        view: View,
    ) = findNavController().popBackStack()

    private fun setActionEnabled(
        actionTextView: TextView?,
        enabled: Boolean,
    ) {
        actionTextView?.isEnabled = enabled
    }

    private fun submitSelection(
        view: View,
    ) {
        // The picker value sent here is an index into the list built in updateState, not an entry
        // id.
        viewModel.submit(
            context = requireContext(),
            selected = binding.numberPicker.value,
            selection = args.selection.profileType,
        )
    }
}
