/*
 * Runs a screen with one text input. onCreateView inflates the layout, and onViewCreated sets the
 * hint and ties view model state and actions to the view lifecycle. The options menu supplies a
 * submit button. Its enabled flag follows submitEnabled, and a click hides the keyboard and
 * submits the trimmed text with the selection from the navigation arguments. A FinishAction pops
 * the back stack.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.mypage.ui.selection.ProfileInputSingleViewModel.ProfileInputContent
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectionViewModel.ProfileSelectionAction.Finish
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.IdResources
import unnamed.InputSingleFragmentArgs
import unnamed.KeyboardUtils
import unnamed.MenuResources
import unnamed.ProfileInputSingleBinding
import unnamed.StringResources
import unnamed.ViewModelFactory

class ProfileInputSingleFragment : ScreenFragment() {

    /**
     * Must be assigned before viewModel is first read, because the viewModels lambda reads it only
     * when the view model is first created.
     */
    lateinit var factory: ViewModelFactory<ProfileInputSingleViewModel>

    private lateinit var binding: ProfileInputSingleBinding
    private val viewModel: ProfileInputSingleViewModel by viewModels { factory }
    val navArgs by navArgs<InputSingleFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Without this flag onCreateOptionsMenu is not called, so no submit button would appear.
        setHasOptionsMenu(true)
        binding = ProfileInputSingleBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(MenuResources.profile_input_single, menu)
        // If the menu item has no action view or button, this is null and the safe calls below do
        // nothing.
        val submitButton = menu.findItem(IdResources.action_submit).actionView
            ?.findViewById<Button>(IdResources.submit_button)

        // Tied to viewLifecycleOwner, so button updates stop once the view is destroyed.
        viewModel.submitEnabled.observe(viewLifecycleOwner) {
            updateButtonEnabled(submitButton, it)
        }
        submitButton?.setOnClickListener(this::onSubmitClicked)

        super.onCreateOptionsMenu(menu, menuInflater)
    }

    private fun setupViews() {
        binding.apply {
            inputField.setHint(StringResources.profileHint)
        }
        observeState()
        setupNotifications()
    }

    private fun setupNotifications() {
        // Collected in the view lifecycle scope, so actions are handled only while the view
        // exists.
        viewModel.actions.onEach {
            when (it) {
                is Finish -> findNavController().popBackStack()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeState() = viewModel.uiState.observe(viewLifecycleOwner) { state ->
        applyState(state)
    }

    private fun updateButtonEnabled(submitButton: Button?, it: Boolean) {
        submitButton?.isEnabled = it
    }

    private fun onSubmitClicked(view: View) {
        KeyboardUtils.hideKeyboard(requireActivity())
        // Trimming drops leading and trailing whitespace, so "  Tokyo " is submitted as "Tokyo".
        viewModel.submit(
            selectedValue = binding.inputField.editableText.trim().toString(),
            selectionElement = navArgs.selection.profileType
        )
    }

    private fun applyState(state: ProfileInputContent) {
        // Every state, including Idle, sets the progress visibility before the branch below.
        binding.progress.visibility = state.visibility

        when (state) {
            ProfileInputContent.Idle -> {
            }
            is ProfileInputContent.Editing -> when (state) {
                is ProfileInputContent.Editing.Ready -> {
                    // Only Ready writes to the field. Ideal, Loading and Idle leave the user's
                    // text as it is.
                    binding.inputField.setText(
                        navArgs.selection.profileType.profileValue.value
                    )
                }
                is ProfileInputContent.Editing.Ideal,
                is ProfileInputContent.Editing.Loading -> {

                }
            }
        }
    }

}
