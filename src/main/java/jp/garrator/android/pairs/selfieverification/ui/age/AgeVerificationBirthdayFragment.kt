/*
 * Hosts a Compose birthday-confirmation step of age verification and turns its taps and view-model
 * state into navigation, date pickers, a web view and a confirmation dialog. The view model's
 * uiState is read along two paths. The Compose screen renders it. StateCollector reacts to its
 * trigger field while the view is at least STARTED. Button taps first report an event to the view
 * model and then act locally. Submitting goes through DecideDialog, and only a positive answer in
 * onPositive calls onSubmit.
 */
package jp.garrator.android.pairs.selfieverification.ui.age

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import java.time.LocalDate
import java.time.Month
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.PairsThemeV3
import unnamed.WebViewUrls
import unnamed.ScreenIntentRouter
import unnamed.StringResources2
import unnamed.ThemeResources
import unnamed.selectedDate
import unnamed.navigateTo
import unnamed.setSelectedDate
import unnamed.withOpenAt
import unnamed.withRange

class AgeVerificationBirthdayFragment : ScreenFragment(), DecideDialog.PositiveListener {
    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var webViewUrlProvider: WebViewUrls

    @Inject
    lateinit var factory: AgeVerificationBirthdayViewModel.Factory

    /**
     * Built lazily so the injected factory is set before first use. ViewModelProvider returns the
     * same stored instance on later lookups, and factory.create receives the SavedStateHandle that
     * the saved-state factory builds from the fragment arguments.
     */
    private val viewModel: AgeVerificationBirthdayViewModel by lazy {
        ViewModelProvider(
            owner = this,
            factory = object : AbstractSavedStateViewModelFactory(this, arguments) {
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle,
                ): T = factory.create(handle) as T
            },
        )[AgeVerificationBirthdayViewModel::class.java]
    }

    /**
     * documentType from these arguments is passed on to both the indexed-step and next-step
     * destinations.
     */
    private val navArgs: AgeVerificationFragmentArgs by navArgs()

    private fun navigateUp() {
        findNavController().navigateUp()
    }

    private fun navigateToIndexed(count: Int) {
        // count comes from AgeVerificationAction.RetakePhoto and selects which step the navigation
        // action targets, together with the current documentType.
        val action = BirthdayFragmentDirections.toCameraFragment(navArgs.documentType, count)
        findNavController().navigateTo(action)
    }

    private fun navigateToNextStep() {
        val action = BirthdayFragmentDirections.toCompleteFragment(navArgs.documentType)
        findNavController().navigateTo(action)
    }

    /**
     * Each result handler below calls its view-model tap method before navigating or opening a
     * page, so the tap is reported even when navigateUp leaves this screen.
     */
    private fun onResultNgImpossibleBackClicked() {
        viewModel.tapNgImpossibleClose()
        navigateUp()
    }

    private fun onResultNgImpossibleQuestionClicked() {
        viewModel.tapNgImpossibleFaq()
        openWebView()
    }

    private fun onResultNgPossibleBackClicked() {
        viewModel.tapNgPossibleFaq()
        navigateUp()
    }

    private fun onResultNgPossibleQuestionClicked() {
        viewModel.tapNgPossibleFaqAlt()
        openWebView()
    }

    /**
     * Submitting does not call onSubmit directly. It only shows the confirmation dialog, and
     * onPositive finishes the submission.
     */
    private fun onResultNgSubmitClicked() {
        viewModel.tapNgPossibleSubmit()
        showNotChangeBirthdayDialog()
    }

    private fun onResultOkBackClicked() {
        viewModel.tapOkClose()
        navigateUp()
    }

    private fun onResultOkQuestionClicked() {
        viewModel.tapOkFaq()
        openWebView()
    }

    private fun onResultOkSubmitClicked() {
        viewModel.tapOkSubmit()
        showNotChangeBirthdayDialog()
    }

    // Selection is limited to the year of the given date.
    private fun showBirthdayPicker(current: LocalDate) {
        // For current = 1990-05-10, the picker opens on May 1990 and accepts dates from 1990-01-01
        // through 1990-12-31, so only the month and day can change.
        val constraints =
            CalendarConstraints.Builder()
                .withOpenAt(current)
                .withRange(
                    start = LocalDate.of(current.year, Month.JANUARY, 1),
                    end = LocalDate.of(current.year, Month.DECEMBER, 31),
                )
                .build()

        val picker =
            MaterialDatePicker.Builder.datePicker()
                .setSelectedDate(current)
                .setCalendarConstraints(constraints)
                .setTheme(ThemeResources.datePickerTheme)
                .build()
        // Both pickers use the same tag on childFragmentManager.
        val tag = "AgeVerificationBirthdayFragmentTag"
        picker.addOnPositiveButtonClickListener {
            // Runs only on the positive button, and hands the chosen date back to the view model
            // through onBirthdaySelected.
            viewModel.onBirthdaySelected(picker.selectedDate!!)
        }
        picker.show(childFragmentManager, tag)
    }

    /**
     * Unlike showBirthdayPicker, the constraints only set the month the picker opens on and give
     * no range, so any date can be chosen. The trigger that leads here is OpenManualCalendar.
     */
    private fun showUnrestrictedBirthdayPicker(current: LocalDate) {
        val picker =
            MaterialDatePicker.Builder.datePicker()
                .setSelectedDate(current)
                .setTheme(ThemeResources.datePickerTheme)
                .setCalendarConstraints(CalendarConstraints.Builder().withOpenAt(current).build())
                .build()
        val tag = "AgeVerificationBirthdayFragmentTag"
        picker.addOnPositiveButtonClickListener {
            viewModel.onBirthdaySelected(picker.selectedDate!!)
        }
        picker.show(childFragmentManager, tag)
    }

    private fun showNotChangeBirthdayDialog() {
        val type = DecideDialog.Type.SelfieVerificationNotChangeBirthday
        // onPositive matches this same type to decide whether the confirmation should submit.
        DecideDialog.newInstance(type)
            .show(childFragmentManager, DecideDialog::class.java.name)
    }

    private fun openWebView() {
        val title = getString(StringResources2.webViewTitle)
        // Every FAQ or question tap opens the same URL from webViewUrlProvider, titled with the
        // web-view string resource.
        startActivity(
            appRouter.getWebViewActivityForUrl(requireContext(), title, webViewUrlProvider.ageProofArticle()),
        )
    }

    override fun onPositive(textPattern: DecideDialog.Type, extra: Bundle?) {
        // Positive answers from any other dialog type are ignored.
        if (textPattern is DecideDialog.Type.SelfieVerificationNotChangeBirthday) {
            viewModel.onSubmit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is released
            // when the view is destroyed, not when the fragment is.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsThemeV3.ApplyTheme {
                    // Recomposes the screen on each new uiState value and stops collecting while
                    // the view lifecycle is below STARTED.
                    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                    // Some callbacks go straight to view-model methods, such as confirm, manual
                    // entry and retake photo. Others go through the fragment handlers above
                    // because they also navigate or show UI.
                    AgeVerificationBirthdayScreen(
                        uiState = uiState,
                        onBackClick = ::onResultOkBackClicked,
                        onRetakeBackClick = ::onResultNgPossibleBackClicked,
                        onLimitBackClick = ::onResultNgImpossibleBackClicked,
                        onContinueClick = viewModel::showBirthdayConfirm,
                        onLimitDismiss = viewModel::onManualBirthdayClicked,
                        onCloseClick = ::onResultOkQuestionClicked,
                        onSecondaryClick = ::onResultNgPossibleQuestionClicked,
                        onCancelClick = ::onResultNgImpossibleQuestionClicked,
                        onNextClick = ::onResultOkSubmitClicked,
                        onPrimaryClick = ::onResultNgSubmitClicked,
                        onRetryClick = viewModel::tapOkTakePhotoAgain,
                        onTertiaryClick = viewModel::tapNgPossibleTakePhotoAgain,
                        onRetakeClick = viewModel::tapNgImpossibleTakePhotoAgain,
                    )
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED. It is cancelled on stop and
            // starts again on the next start, so triggers are not acted on while the view is in
            // the background.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(StateCollector(this@AgeVerificationBirthdayFragment))
            }
        }
    }

    /**
     * Holds the fragment only for the life of one collection, which repeatOnLifecycle scopes to
     * the view lifecycle.
     */
    private class StateCollector(
        private val fragment: AgeVerificationBirthdayFragment,
    ) : FlowCollector<AgeVerificationState> {
        override suspend fun emit(value: AgeVerificationState) {
            handleState(value)
        }

        private suspend fun handleState(state: AgeVerificationState) {
            // RetakePhoto, Ignore and both calendar triggers call resetToIntro before navigating
            // or opening a picker. Close does nothing, and RestartProcess finishes the whole
            // activity rather than navigating.
            when (val action = state.trigger) {
                is AgeVerificationAction.RetakePhoto -> {
                    fragment.viewModel.resetToIntro()
                    // count is taken from the RetakePhoto trigger and passed to navigateToIndexed.
                    fragment.navigateToIndexed(action.count)
                }

                AgeVerificationAction.Ignore -> {
                    fragment.viewModel.resetToIntro()
                    // Ignore moves on to the next step instead of an indexed one.
                    fragment.navigateToNextStep()
                }

                is AgeVerificationAction.OpenCalendar -> {
                    fragment.viewModel.resetToIntro()
                    // The date picker opens on the date carried by the trigger.
                    fragment.showBirthdayPicker(action.current)
                }

                is AgeVerificationAction.OpenManualCalendar -> {
                    fragment.viewModel.resetToIntro()
                    fragment.showUnrestrictedBirthdayPicker(action.current)
                }

                is AgeVerificationAction.Close -> Unit
                is AgeVerificationAction.RestartProcess -> fragment.requireActivity().finish()
            }
        }
    }
}
