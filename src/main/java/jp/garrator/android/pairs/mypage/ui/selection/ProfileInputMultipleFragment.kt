/*
 * Shows a screen for editing one profile item through up to three text inputs. The injected
 * factory builds the view model. Once the view exists, view-model actions drive the progress
 * indicator and prefill the inputs from the navigation argument's values, and navigation actions
 * call d0 on the nav controller. The options menu holds a submit button whose enabled state
 * follows submitEnabled. Tapping it sends the trimmed texts and the argument's profile to the view
 * model. binding is assigned in onCreateView, so everything that reads it must run after that.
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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.IdResources
import unnamed.InputMultipleFragmentArgs
import unnamed.KeyboardUtils
import unnamed.MenuResources
import unnamed.ProfileInputMultipleBinding
import unnamed.StringResources2
import unnamed.ViewModelFactory

class ProfileInputMultipleFragment : ScreenFragment() {

    @Inject
    lateinit var factory: ViewModelFactory<ProfileInputMultipleViewModel>

    /**
     * Created lazily on first access, so factory must already be injected by then.
     */
    private val viewModel: ProfileInputMultipleViewModel by viewModels { createViewModelFactory() }
    val navArgs: InputMultipleFragmentArgs by navArgs()

    private lateinit var binding: ProfileInputMultipleBinding

    private fun observeState() {
        viewModel.actions.observe(
            this.viewLifecycleOwner,
            this::applyState
        )
    }

    private fun applyState(state: ProfileInputMultipleViewModel.ProfileInputAction) {
        // Applies to every state, including Dismissed, before the state-specific branch runs.
        binding.progress.visibility = state.visibility

        when (state) {
            is ProfileInputMultipleViewModel.ProfileInputAction.ProfileInputScreen.ProfileInputScreenFirst ->
                state.apply {

                    // Values come from the navigation argument, not from the state: with two
                    // values, the first two inputs are filled and the third shows only its hint.
                    with (navArgs.selection.profileType.profileValue) {
                        binding.firstInput.setHint(StringResources2.profileInputHint)
                        if (this.values.isNotEmpty()) {
                            binding.firstInput.setText(this.values[0].value)
                        }

                        binding.secondInput.setHint(StringResources2.profileInputHint)
                        if (this.values.size >= 2) {
                            binding.secondInput.setText(this.values[1].value)
                        }

                        binding.thirdInput.setHint(StringResources2.profileInputHint)
                        if (this.values.size >= 3) {
                            binding.thirdInput.setText(this.values[2].value)
                        }
                    }
                }
            is ProfileInputMultipleViewModel.ProfileInputAction.ProfileInputScreen.ProfileInputScreenSecond -> {
            }
            is ProfileInputMultipleViewModel.ProfileInputAction.ProfileInputScreen.ProfileInputScreenThird -> {
            }
            ProfileInputMultipleViewModel.ProfileInputAction.Dismissed -> {
            }
        }
    }

    private fun updateSubmitButton(button: Button?, enabled: Boolean) {
        button?.isEnabled = enabled
    }

    private fun onSubmitClicked(view: View) {
        KeyboardUtils.hideKeyboard(requireActivity())

        // Trimming keeps only inner spaces, so "  tennis " is sent as "tennis", and an empty field
        // is sent as an empty string.
        val firstText = binding.firstInput.editableText.trim().toString()
        val secondText = binding.secondInput.editableText.trim().toString()
        val thirdText = binding.thirdInput.editableText.trim().toString()

        viewModel.submit(
            firstText,
            secondText,
            thirdText,
            navArgs.selection.profileType
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(
            MenuResources.profileInput,
            menu
        )

        val submitItem = menu.findItem(IdResources.submitMenuItem)
        val actionLayout = submitItem.actionView
        // The button sits inside the menu item's action view, which may be absent, hence the
        // null-safe lookups here and in updateSubmitButton.
        val submitButton = actionLayout?.findViewById<Button>(IdResources.submitButton)

        // Each emitted flag enables or disables the button, and observing with the view lifecycle
        // owner ends updates once the view is destroyed.
        viewModel.submitEnabled.observe(this.viewLifecycleOwner) {
            updateSubmitButton(
                button = submitButton,
                enabled = it
            )
        }

        submitButton?.setOnClickListener {
            onSubmitClicked(view = it)
        }

        super.onCreateOptionsMenu(menu, menuInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Without this, onCreateOptionsMenu is not called for this fragment and no submit button
        // exists.
        setHasOptionsMenu(true)

        // attachToRoot is false because the fragment system adds the returned root to the
        // container itself.
        binding = ProfileInputMultipleBinding.inflate(
            layoutInflater,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has assigned binding, which applyState reads.
        setupObservers()
    }

    private fun setupObservers() {
        setupNotification()
        observeState()
    }

    private fun setupNotification() {
        // Collected in the view lifecycle scope, so collection is cancelled when the view is
        // destroyed; FinishAction leads to d0 on the nav controller.
        viewModel.navigationActions
            .onEach {
                when (it) {
                    is ProfileSelectionViewModel.ProfileSelectionAction.Finish ->
                        findNavController().popBackStack()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // Returns the injected factory unchanged, so viewModels uses it to build
        // ProfileInputMultipleViewModel.
        return factory
    }
}
