/*
 * Shows the birthday and document-photo confirmation screen in Compose, using two view models: a
 * fragment-scoped DocumentSubmitViewModel created from an assisted factory with a
 * SavedStateHandle, and an activity-scoped SelfieVerificationViewModel shared with the other
 * steps. The selfie model's state decides whether anything is drawn, and once a document type is
 * known it starts the document model. User actions from the screen, the date picker and
 * DecideDialog go to document-model handlers. The document model's ScreenState is collected in
 * onViewCreated by StateCollector, which acts on its trigger by navigating, opening the picker or
 * finishing the activity. The injected fields must be set before documentSubmitViewModel is first
 * read.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import java.time.LocalDate
import java.time.Month
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import jp.garrator.android.pairs.selfieverification.ui.liveness.SelfieVerificationViewModel
import jp.garrator.android.pairs.selfieverification.ui.liveness.UiState
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.FlowCollector2
import unnamed.PairsThemeV3
import androidx.savedstate.SavedStateRegistryOwner
import unnamed.ScreenIntentRouter
import unnamed.StringResources2
import unnamed.ThemeResources
import unnamed.ViewModelFactory
import unnamed.WebViewUrls
import unnamed.selectedDate
import unnamed.setSelectedDate
import unnamed.withOpenAt
import unnamed.withRange

/**
 * 顔写真、生年月日確認画面
 *
 * @see DocumentSubmitScreen
 * @see ScreenState
 */
internal class DocumentSubmitFragment : ScreenFragment(),
    DecideDialog.PositiveListener,
    DecideDialog.ResultListener {

    /**
     * Used only by launchWebView to build the intent for the web view activity.
     */
    @Inject
    lateinit var appRouter: ScreenIntentRouter

    /**
     * Supplies the URL that launchWebView opens.
     */
    @Inject
    lateinit var webViewUrlProvider: WebViewUrls

    /**
     * Read inside SavedStateViewModelFactory.create when the lazy view model is first built, so it
     * must be injected before documentSubmitViewModel is touched.
     */
    @Inject
    lateinit var factory: DocumentSubmitViewModel.AssistedFactory

    /**
     * Handed to activityViewModels, so every fragment in the same activity that asks for this type
     * gets the same instance.
     */
    @Inject
    lateinit var selfieVerificationViewModelFactory: ViewModelFactory<SelfieVerificationViewModel>

    /**
     * Fragment を owner として [DocumentSubmitViewModel] を生成するための class
     */
    private class ViewModelInitializer(
        private val fragment: Fragment,
        private val documentFragment: DocumentSubmitFragment
    ) : () -> DocumentSubmitViewModel {
        // The fragment is the saved-state registry and its arguments are the default args, so the
        // SavedStateHandle starts out holding the fragment arguments.
        private class SavedStateViewModelFactory(
            savedStateRegistryHolder: SavedStateRegistryOwner,
            bundle: Bundle?,
            private val documentFragment: DocumentSubmitFragment
        ) :
            AbstractSavedStateViewModelFactory(savedStateRegistryHolder, bundle) {

            override fun <T : androidx.lifecycle.ViewModel> create(
                key: String,
                modelClass: Class<T>,
                handle: SavedStateHandle,
            ): T {
                // key and modelClass are ignored and the assisted factory always builds the model;
                // the cast holds because invoke only ever asks for DocumentSubmitViewModel.
                return documentFragment.factory.create(handle) as T
            }
        }

        override fun invoke(): DocumentSubmitViewModel {
            // With the fragment as owner, the model outlives configuration changes; on later calls
            // the provider returns the stored instance and the new factory goes unused.
            return ViewModelProvider(
                fragment,
                factory = SavedStateViewModelFactory(fragment, fragment.arguments, documentFragment),
            )[DocumentSubmitViewModel::class.java]
        }
    }

    /**
     * Fragment に依存する ViewModel
     */
    private val documentSubmitViewModel: DocumentSubmitViewModel by lazy {
        // Lazy so that creation waits until injection is done; the fragment serves both as owner
        // and as holder of the injected factory.
        ViewModelInitializer(this, this)()
    }

    /**
     * Activity に依存する ViewModel
     */
    private val selfieViewModel: SelfieVerificationViewModel by activityViewModels<SelfieVerificationViewModel> {
        // The factory is only consulted the first time the activity has no stored instance of this
        // model.
        selfieVerificationViewModelFactory
    }

    /**
     * 画面状況の遷移を確認するための class
     */
    private class StateCollector(
        private val fragment: DocumentSubmitFragment
    ) : FlowCollector2<ScreenState> {
        /**
         * state の trigger を以下の条件で切り分け、
         * 遷移させます
         *
         * 以下のケースに分かれます
         * - [NavigationEvent.MoveToReadyScreen] -> [DocumentSubmitFragment.navigateToReady]
         * - [NavigationEvent.MoveToAgeManuallyVerifyingScreen] -> [DocumentSubmitFragment.navigateToAgeManuallyVerifying]
         * - [NavigationEvent.RetakePhoto] -> [DocumentSubmitFragment.navigateToRetakePhoto]
         * - [NavigationEvent.OpenCalendar] -> [DocumentSubmitFragment.showBirthdayPicker]
         * - [NavigationEvent.RestartProcess] -> finish
         *
         * @param value 画面状態
         */
        override suspend fun emit(value: ScreenState) {
            // uiState is a StateFlow, and repeatOnLifecycle re-collects it on every return to
            // STARTED, replaying the latest value. For that reason the acting branches call
            // resetState first, so a trigger already handled is not acted on again.
            when (val trigger = value.trigger) {
                is NavigationEvent.MoveToReadyScreen -> {
                    fragment.documentSubmitViewModel.resetState()
                    // The record time goes into the activity-scoped model before navigating, so it
                    // survives once this fragment leaves.
                    fragment.selfieViewModel.updateIdentityProofRecordTime(trigger.recordTime)
                    fragment.navigateToReady()
                }

                // This case has no payload, so it is matched by equality rather than type.
                NavigationEvent.MoveToAgeManuallyVerifyingScreen -> {
                    fragment.documentSubmitViewModel.resetState()
                    fragment.navigateToAgeManuallyVerifying()
                }

                is NavigationEvent.RetakePhoto -> {
                    fragment.documentSubmitViewModel.resetState()
                    // Both branches navigate the same way; the P3 flag only decides whether the
                    // attempt count is copied to the shared model first.
                    if (value.isSelfieVerificationP3Enable) {
                        // リトライ回数 set
                        fragment.selfieViewModel.updateAgeVerificationAttempts(trigger.count)
                        fragment.navigateToRetakePhoto()
                    } else {
                        fragment.navigateToRetakePhoto()
                    }
                }

                is NavigationEvent.OpenCalendar -> {
                    // allowYearChange decides whether the picker limits the range to a single
                    // year.
                    fragment.documentSubmitViewModel.resetState()
                    fragment.showBirthdayPicker(trigger.current, trigger.allowYearChange)
                }

                // Nothing to act on; this is the resting value.
                NavigationEvent.NoEvent -> Unit

                is NavigationEvent.RestartProcess -> {
                    // Unlike the other triggers, this ends the whole host activity and does not
                    // reset state.
                    fragment.requireActivity().finish()
                }
            }
        }
    }

    /**
     * 生年月日のピッカーです。
     */
    private fun showBirthdayPicker(date: LocalDate, allowYearChange: Boolean) {
        // If the year may change, the picker only opens at date. Otherwise the range is limited to
        // that year; for example, 1990-05-10 allows only 1990-01-01 through 1990-12-31, so just
        // the month and day can change.
        val constraintsBuilder: CalendarConstraints = if (allowYearChange)
            CalendarConstraints.Builder()
                .withOpenAt(date)
                .build()
        else
            CalendarConstraints.Builder()
                .withOpenAt(date)
                .withRange(
                    LocalDate.of(date.year, Month.JANUARY, 1),
                    LocalDate.of(date.year, Month.DECEMBER, 31)
                )
                .build()

        // The selection starts at date, so confirming without touching the picker submits the same
        // date again.
        val datePicker = MaterialDatePicker.Builder.datePicker()
            .setSelectedDate(date)
            .setCalendarConstraints(constraintsBuilder)
            .setTheme(ThemeResources.datePickerTheme)
            .build()
        // 日付が選択されたときの処理
        datePicker.addOnPositiveButtonClickListener {
            // The chosen date goes back to the view model; anything that follows comes through its
            // state and StateCollector.
            val selected = datePicker.selectedDate!!
            // ViewModelに選択した日付を渡す
            documentSubmitViewModel.onBirthdaySelected(selected)
        }
        // Shown in the child fragment manager under a fixed tag, so it is tied to this fragment.
        datePicker.show(childFragmentManager, DATE_PICKER_TAG)
    }

    private fun navigateBack() {
        // Pops this destination off the navigation back stack.
        findNavController().navigateUp()
    }

    private fun navigateToRetakePhoto() {
        findNavController().navigate(StepFactory.createThird())
    }

    private fun navigateToAgeManuallyVerifying() {
        findNavController().navigate(StepFactory.createSecond())
    }

    private fun navigateToReady() {
        // 準備完了画面へ
        findNavController().navigate(StepFactory.createFirst())
    }

    private fun onResultNgBackClicked() {
        // The view model is told first, and the screen is left afterwards.
        documentSubmitViewModel.onResultNgImpossibleFaq()
        navigateBack()
    }

    private fun onResultNgQuestionClicked() {
        // The view model is told before the FAQ page opens in the web view.
        documentSubmitViewModel.onResultNgImpossibleFaqAgain()
        // WebView の画面に遷移する
        launchWebView()
    }

    /**
     * オンリーネッチェックのダイアログを出す。
     */
    private fun handleDropToAgeOnlyDialog() {
        // Because this fragment implements the DecideDialog listeners, the user's answer comes
        // back through onPositive or onNegative.
        documentSubmitViewModel.onResultNgPossibleSubmit()
        DecideDialog.create(DecideDialog.Type.SelfieVerificationDropToAgeOnlyVerification)
            .show(
                childFragmentManager,
                DecideDialog::class.java.name
            )
    }

    private fun onResultOkBackClicked() {
        // Same order as the NG case: tell the view model, then leave.
        documentSubmitViewModel.onResultOkClose()
        navigateBack()
    }

    private fun onResultOkQuestionClicked() {
        documentSubmitViewModel.onResultOkFaq()
        // WebView の画面に遷移する
        launchWebView()
    }

    /**
     * 生年月日変更不可のダイアログを出す。
     */
    private fun onResultOkSubmitClicked() {
        documentSubmitViewModel.onResultOkSubmit()
        // The dialog is shown first, and the caution-screen call runs right after show, not when
        // the dialog closes.
        DecideDialog.create(DecideDialog.Type.SelfieVerificationNotChangeBirthday)
            .show(
                childFragmentManager,
                DecideDialog::class.java.name
            )

        documentSubmitViewModel.logCannotChangeAgeCautionScreen()
    }

    private fun launchWebView() {
        // Starts a separate activity that shows webViewUrlProvider's URL under the web view title
        // string.
        startActivity(
            appRouter.getWebViewActivityForUrl(
                requireContext(),
                getString(StringResources2.webViewTitle),
                webViewUrlProvider.ageProofArticle()
            )
        )
    }

    /**
     * Cancelling a dialog does nothing for any dialog type.
     */
    override fun onCancelled(textPattern: DecideDialog.Type) {}

    /**
     * [DecideDialog] がいいえ、とした場合に呼ばれます
     *
     *  - [DecideDialog.Type.SelfieVerificationNotChangeBirthday]: 誕生日の変更を実施しません
     */
    override fun onNegative(textPattern: DecideDialog.Type) {
        // Only the birthday-caution dialog reacts to "no"; every other type returns without
        // effect.
        when (textPattern) {
            is DecideDialog.Type.SelfieVerificationNotChangeBirthday -> {
                documentSubmitViewModel.onCannotChangeAgeCautionCancel()
            }

            else -> return
        }
    }

    /**
     * [DecideDialog] がはい、とした場合に呼ばれるコールバックです
     *
     * 以下のダイアログパターンが対応可能です
     *
     * - [DecideDialog.Type.SelfieVerificationNotChangeBirthday]
     * - [DecideDialog.Type.SelfieVerificationDropToAgeOnlyVerification]
     *
     * @param textPattern
     * @param bundle: 必要に応じて、詳細情報を含める
     */
    override fun onPositive(textPattern: DecideDialog.Type, bundle: Bundle?) {
        // Both dialog types take the same confirm path.
        when (textPattern) {
            is DecideDialog.Type.SelfieVerificationNotChangeBirthday,
            DecideDialog.Type.SelfieVerificationDropToAgeOnlyVerification -> {
                // Reads the current state synchronously. ErrorState and IdealState copy their
                // birthday into the shared model, while InitialState skips that but still goes on
                // to submit.
                when (val state = documentSubmitViewModel.uiState.value) {
                    is ScreenState.ErrorState -> {
                        selfieViewModel.updateBirthday(state.birthday)
                    }

                    is ScreenState.InitialState -> Unit

                    is ScreenState.IdealState -> {
                        selfieViewModel.updateBirthday(state.birthday)
                    }
                }
                // Both submit calls run for either dialog type, after the birthday has been
                // copied.
                documentSubmitViewModel.onSubmitAge()
                documentSubmitViewModel.onCannotChangeAgeCautionSubmit()
            }

            else -> Unit
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition with the view's lifecycle rather than on window detach, which
        // suits a fragment whose view can be destroyed while the fragment remains.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // Everything on screen depends on the activity-scoped state; while it is Initial,
            // nothing is drawn.
            val state by selfieViewModel.uiState.collectAsStateWithLifecycle()

            when (val success = state) {
                is UiState.Ideal -> {
                    val documentType = success.documentType

                    // 表示に必須の情報が揃っているかを確認し initialize を呼び出す。
                    // documentType が null の場合は initialize を呼ばない
                    LaunchedEffect(documentType) {
                        // The effect is keyed on documentType, so it runs again only when that
                        // value changes or the view is recreated; while it is null, initialize is
                        // skipped.
                        if (documentType == null) return@LaunchedEffect
                        documentSubmitViewModel.initialize(
                            documentType,
                            success.ageVerificationAttempts,
                            success.requireAgeVerification,
                            selfieViewModel::updateProofRecordTime
                        )
                    }

                    PairsThemeV3.ApplyTheme {
                        // The document model's state drives the screen, and the selfie state
                        // supplies only the flags.
                        val uiState by documentSubmitViewModel.uiState.collectAsStateWithLifecycle()

                        DocumentSubmitScreen(
                            uiState = uiState,
                            isBirthdayVerification = success.requireAgeVerification,
                            onToggleChanged = documentSubmitViewModel::onBirthdayClicked,
                            onBackPressed = ::onResultOkBackClicked,
                            onPrimaryAction = ::onResultNgBackClicked,
                            onCloseClick = ::onResultNgBackClicked,
                            onCancelClick = ::onResultOkQuestionClicked,
                            onTertiaryAction = ::onResultNgQuestionClicked,
                            onSubmitClick = {
                                if (!success.isSelfieVerificationP3Target) {
                                    // Users outside the P3 target always get the age-only dialog.
                                    // P3 targets get it only when age verification is required;
                                    // otherwise they go straight to retaking the photo.
                                    handleDropToAgeOnlyDialog()

                                } else if (success.requireAgeVerification) {
                                    handleDropToAgeOnlyDialog()
                                } else {
                                    documentSubmitViewModel.onResultNgImpossibleTakePhotoAgain()
                                }
                            },
                            onSecondaryAction = ::onResultOkSubmitClicked,
                            // The screen's one retake callback: the result's (OK) retake, or the error's (NG).
                            onRetakeClick = {
                                if (uiState is ScreenState.IdealState) documentSubmitViewModel.onResultOkTakePhotoAgain()
                                else documentSubmitViewModel.onResultNgImpossibleTakePhotoAgain()
                            },
                        )
                    }
                }

                is UiState.Initial -> {
                    // Nothing to do
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.apply {
            // Scoped to the view lifecycle, and collection stops below STARTED, so navigation and
            // dialogs are never triggered while the screen is stopped or its view is gone.
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // A new collector is made for each round of collection; it holds only the
                    // fragment reference.
                    documentSubmitViewModel.uiState.collect(StateCollector(this@DocumentSubmitFragment))
                }
            }
        }
    }

    companion object {
        /**
         * Tag under which the birthday picker is added to the child fragment manager.
         */
        private const val DATE_PICKER_TAG = "AgeVerificationBirthdayFragmentTag"
    }
}
