/*
 * Lets the user edit a self-introduction text. The edit box sends trimmed text to the view model,
 * which answers with UI state, a length-valid flag and one-off effects. onViewCreated starts
 * collecting effects and wires the listeners. onCreateOptionsMenu adds a save button whose enabled
 * state follows the length flag. Saving hides the keyboard and passes the trimmed text on; the
 * effects then either show a length-error dialog or pop the navigation back stack.
 */
package jp.garrator.android.pairs.mypage.ui.introduction

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.core.resource.resolveText
import jp.garrator.android.pairs.mypage.R
import jp.garrator.android.pairs.mypage.ui.introduction.MyPageEditIntroductionViewModel.Effect
import jp.garrator.android.pairs.mypage.ui.introduction.MyPageEditIntroductionViewModel.UiState
import jp.garrator.android.pairs.mypage.ui.introduction.MyPageEditIntroductionViewModel.UiState.Content
import jp.garrator.android.pairs.mypage.ui.introduction.MyPageEditIntroductionViewModel.UiState.Content.Progress
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.ColorResolver
import unnamed.ConfirmDialogFragment
import unnamed.Environment
import unnamed.FragmentMyPageEditIntroductionBinding
import unnamed.KeyboardUtils
import unnamed.ScreenIntentRouter
import unnamed.TextLengthResult
import unnamed.ViewModelFactory
import unnamed.WebViewUrlProvider
import androidx.lifecycle.lifecycleScope

class MyPageEditIntroductionFragment : ScreenFragment() {

    // region dependencies
    @Inject
    lateinit var environment: Environment

    @Inject
    lateinit var factory: ViewModelFactory<MyPageEditIntroductionViewModel>

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var webViewUrlProvider: WebViewUrlProvider

    /**
     * The factory is read lazily on first access, so it must already be injected by the time any
     * lifecycle callback touches the view model.
     */
    private val viewModel by viewModels<MyPageEditIntroductionViewModel> { factory }
    // endregion

    // region view
    private lateinit var binding: FragmentMyPageEditIntroductionBinding
    // endregion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without this call the fragment never receives onCreateOptionsMenu, and the save button
        // would never be inflated or wired.
        setHasOptionsMenu(true)

        binding = FragmentMyPageEditIntroductionBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_edit_submit, menu)
        val confirmButton = menu.findItem(R.id.menu_item_action_button)
        val mainView = confirmButton.actionView
        // The menu item's action view may be null, which is why the button is nullable and every
        // later use goes through a safe call.
        val saveButton = mainView?.findViewById<Button>(R.id.button_submit)

        // Observing with the view lifecycle owner keeps the button's enabled state in step with
        // the length check only while the view exists.
        viewModel.lengthValid.observe(viewLifecycleOwner) { updateButtonEnabled(saveButton, it) }
        saveButton?.setOnClickListener { onSaveClick() }

        super.onCreateOptionsMenu(menu, menuInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just on the first display of the screen.
        viewModel.onScreenShown()
    }


    // region private
    private fun bindListeners() {
        binding.buttonSelfIntroductionExample.setOnClickListener { openWebPage() }
        binding.textViewProfileVisibilityTitle.setOnClickListener { openAppScreen() }

        // Only afterTextChanged does anything; the other two callbacks are required by the
        // interface and do nothing.
        binding.editTextIntroduction.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

            override fun afterTextChanged(s: Editable) {
                // Trims before reporting, so "  hi " reaches the view model as "hi" and
                // surrounding spaces never count toward the length.
                viewModel.onTextChanged(s.trim().toString())
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
        })
        // Registered after the text watcher, so text set from a Ready state is reported back to
        // the view model through afterTextChanged.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            bindState(state)
        }
    }

    private fun bindState(state: UiState) {
        binding.textViewNameTipsTitle.visibility = state.maxLength
        // Non-Content states update only the tips title visibility and leave the header, counter
        // and edit box untouched.
        if (state is Content) {
            val selfIntroductionText: String
            when(state.me.gender) {
                Gender.Male -> selfIntroductionText = getString(jp.garrator.android.pairs.mypage.R.string.mypage_edit_self_introduction_header_required_males)
                Gender.Female -> selfIntroductionText = getString(jp.garrator.android.pairs.mypage.R.string.mypage_edit_self_introduction_header_required_females)
            }
            binding.textViewProfileVisibilityTitle.text = selfIntroductionText

            // The counter message and its colour both come from one length result computed on the
            // state's text, so they always agree.
            val textLengthResult = TextLengthResult.fromText(environment, state.text)

            binding.textViewNameTips.text = textLengthResult.message.resolveText(resources)
            binding.textViewNameTips.setTextColor(ColorResolver.getColor(requireContext(), textLengthResult.style))
            // Only a Ready state overwrites the edit box; Loading and Ideal leave the user's
            // typing in place.
            when (state) {
                is Progress.Loading, is Progress.Ideal -> Unit
                is Progress.Ready -> binding.editTextIntroduction.setText(state.text)
            }
        }
    }
    private fun updateButtonEnabled(button: Button?, enabled: Boolean) {
        button?.isEnabled = enabled
    }
    private fun onSaveClick() {
        KeyboardUtils.hideKeyboard(requireActivity())
        // Trimmed the same way as in the text watcher, so the saved text matches the text that was
        // length-checked.
        viewModel.onSave(binding.editTextIntroduction.text.trim().toString())
    }

    private fun setupObservers() {
        observeNotification()
        bindListeners()
    }

    private fun observeNotification() {
        viewModel.effect
            .onEach {
                when (it) {
                    Effect.ShowLengthError -> showTextLengthDialog()
                    // Finishing pops this destination off the navigation back stack instead of
                    // closing the activity.
                    Effect.Finish -> findNavController().popBackStack()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun showTextLengthDialog() {
        ConfirmDialogFragment
            .newInstance(ConfirmDialogType.SelfIntroductionTextLengthValidation)
            .show(childFragmentManager, ConfirmDialogFragment::class.java.name)
    }
    private fun openWebPage() {
        // The router builds the web view intent from a title string and the URL for the example
        // introduction.
        val intent = appRouter.getWebViewActivityForUrl(
            requireContext(),
            getString(R.string.mypage_menu_profile_example_url_title),
            webViewUrlProvider.aboutSelfIntroduction()
        )
        startActivity(intent)
    }
    private fun openAppScreen() {
        val intent = appRouter.getHomeActivity(requireContext())
        startActivity(intent)
    }
    // endregion
}
