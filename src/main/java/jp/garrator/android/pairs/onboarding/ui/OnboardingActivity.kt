/*
 * Hosts the onboarding flow in one navigation container and turns one-shot events from
 * OnboardingViewModel into screen changes: navigation-graph actions, web view and other
 * activities, dialogs and a top toast. The view model is built lazily through a saved-state
 * factory that is seeded with the intent extras, so the AuthResult bundle that createIntent puts
 * there is what its SavedStateHandle starts from. onCreate must set the content view and look up
 * the NavController before the event collector runs, because every navigate call goes through that
 * controller. Dismissing the pin code error dialog reports back to the view model through
 * onDismissed.
 */
package jp.garrator.android.pairs.onboarding.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import java.time.ZonedDateTime
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeScreen
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.java.value.AuthResult
import jp.garrator.android.pairs.core.main.legacy.java.value.ErrorType
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.core.resource.resolveText
import jp.garrator.android.pairs.email.dialog.ConfirmPinCodeErrorDialog
import jp.garrator.android.pairs.onboarding.domain.model.OnBoardingAgreementItem
import kotlinx.coroutines.launch
import unnamed.CompleteOnboarding
import unnamed.FragmentContainerBinding
import java.util.Locale
import unnamed.formatSkeleton
import unnamed.WebViewUrlProvider
import unnamed.IntentTaskStack
import unnamed.OnBackPressedObserver
import unnamed.OpenDetailAgreement
import unnamed.OpenErrorEvent
import unnamed.OpenPrivacyPolicy
import unnamed.OpenServiceTerms
import unnamed.NavigateToGender
import unnamed.NavigateToPage
import unnamed.ShowPhotoHelp
import unnamed.ShowErrorState
import unnamed.ShowPinCodeError
import unnamed.ShowReceiveNotificationsAgreement
import unnamed.ShowRegistrationErrorFromMail
import unnamed.InquiryClicked
import unnamed.ProfileAction
import unnamed.ScreenIntentRouter
import unnamed.StringResources
import unnamed.ToastPlacement
import unnamed.WorkerDispatcher2
import unnamed.toastController
import unnamed.EdgeToEdgeHelper
import unnamed.findNavController
import unnamed.navigate
import unnamed.setSystemBarStyle

/**
 * Implements the dismiss listener of ConfirmPinCodeErrorDialog; onDismissed is the callback that
 * interface requires.
 */
class OnboardingActivity : BaseActivity(), ConfirmPinCodeErrorDialog.DismissListener {

    /**
     * Builds OnboardingViewModel from a SavedStateHandle and is used only inside the viewModel
     * factory below, so injection must be done before viewModel is first read.
     */
    @Inject lateinit var factory: OnboardingViewModel.Factory
    @Inject lateinit var appRouter: ScreenIntentRouter
    @Inject lateinit var webViewUrlProvider: WebViewUrlProvider
    /**
     * Started once at the end of every onCreate, which includes each recreation of the activity.
     */
    @Inject lateinit var workerDispatcher: WorkerDispatcher2

    /**
     * Assigned in onCreate before collection starts, so every handler that navigates can rely on
     * it being set.
     */
    private lateinit var navController: NavController

    /**
     * ViewModelProvider keeps one instance per ViewModelStore, so create runs only when no
     * OnboardingViewModel is stored yet; after recreation the existing instance and its handle are
     * reused.
     */
    private val viewModel: OnboardingViewModel by lazy {
        ViewModelProvider(
            this,
            object : AbstractSavedStateViewModelFactory(this, intent.extras) {
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle
                ): T {
                    // The cast holds only because this provider is asked for OnboardingViewModel
                    // alone; factory.create ignores modelClass.
                    @Suppress("UNCHECKED_CAST")
                    return factory.create(handle) as T
                }
            }
        )[OnboardingViewModel::class.java]
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding: FragmentContainerBinding by lazy {
        FragmentContainerBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setSystemBarStyle()
        super.onCreate(savedInstanceState)

        EdgeToEdgeHelper.setDecorFitsSystemWindows(window, false)
        setContentView(binding.root)
        lifecycle.addObserver(OnBackPressedObserver(onBackPressedDispatcher))

        // Must come after setContentView, because the container view has to be part of the
        // attached layout.
        navController = findNavController(binding.fragmentContainerView)

        lifecycleScope.launch {
            // Collection runs only between onStart and onStop and is restarted on each start, so
            // navigation and startActivity calls from these handlers never run while the activity
            // is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        // Privacy Policy
                        is OpenPrivacyPolicy -> {
                            openPrivacyPolicy()
                        }
                        // Terms of Service
                        is OpenServiceTerms -> {
                            openServiceTerms()
                        }
                        // Detail Agreement
                        is OpenDetailAgreement -> {
                            // The event carries display text rather than a type; openAgreement
                            // maps it back to an agreement type.
                            openAgreement(event.targetText)
                        }
                        // Photo Source Selection
                        is NavigateToGender -> {
                            navigateToGender(event.gender)
                        }
                        // Photo Help
                        is ShowPhotoHelp -> {
                            showPhotoHelp(event.gender)
                        }
                        // Main
                        is ShowRegistrationErrorFromMail -> {
                            // A registration error from mail leaves onboarding by starting the
                            // main task stack instead of showing an error screen.
                            startMainTaskStack()
                        }
                        // Error
                        is OpenErrorEvent -> {
                            showError(event.errorType)
                        }
                        // Dialog
                        is ShowErrorState -> {
                            navigateToDialog(event.title, event.message)
                        }
                        // Pin Code Error
                        is ShowPinCodeError -> {
                            showPinCodeError(event.type)
                        }
                        // Inquiry (Help Page)
                        is InquiryClicked -> {
                            openHelpPage()
                        }
                        // Complete Onboarding (navigate to start)
                        is CompleteOnboarding -> {
                            navigateToStart()
                        }
                        is NavigateToPage -> {
                            navigateToPage(event.page)
                        }

                        // 受信同意
                        is ShowReceiveNotificationsAgreement -> {
                            // text
                            val localizedString = ZonedDateTime.now().formatSkeleton(
                                locale = Locale.getDefault(),
                                skeleton = "yMMMMd"
                            )
                            // The resource must take one string argument; it receives today's date
                            // formatted from the year, full month name and day skeleton in the
                            // current locale.
                            val message =
                                getString(event.textResId, localizedString)
                            // send
                            toastController().dispatch(
                                ToastPlacement.Top(
                                    ProfileAction.OnlyTextByStringAction(message)
                                )
                            )
                        }
                    }
                }
            }
        }
        // ----------------------------------------------------------------
        // start background worker
        // ----------------------------------------------------------------
        workerDispatcher.schedulePeriodicCheck()
    }

    // ----------------------------------------------------------------
    // action handler
    // ----------------------------------------------------------------
    /** 登録完了 */
    private fun navigateToStart() = navController.navigate(OnboardingActions.defaultAction())

    /** 同意、WebView */
    private fun openAgreement(targetText: String) {
        // link from detail arguments
        val type = OnBoardingAgreementItem.AgreementType.entries.find {
            // Compares the localized text of each entry's target with targetText, and the first
            // equal entry wins; text that matches no entry, for example text built in another
            // locale, yields null.
            getString(it.target) == targetText
        }

        // open
        when (type) {
            // Web-view agreement types use the tapped text itself as the page title.
            OnBoardingAgreementItem.AgreementType.TermOfService -> {
                startActivity(
                    appRouter.getWebViewActivityForUrl(
                        this,
                        targetText,
                        webViewUrlProvider.termsOfService()
                    )
                )
            }

            OnBoardingAgreementItem.AgreementType.PrivacyPolicy -> {
                startActivity(
                    appRouter.getWebViewActivityForUrl(
                        this,
                        targetText,
                        webViewUrlProvider.privacyPolicy()
                    )
                )
            }

            OnBoardingAgreementItem.AgreementType.CookiePolicy -> {
                startActivity(
                    appRouter.getWebViewActivityForUrl(
                        this,
                        targetText,
                        webViewUrlProvider.cookie()
                    )
                )
            }

            // MatchGroup and SeeDetail go through getScreenActivity with only a URL, so no title
            // is passed for them.
            OnBoardingAgreementItem.AgreementType.MatchGroup -> {
                startActivity(
                    appRouter.buildWebIntent(
                        this,
                        webViewUrlProvider.parentCompany()
                    )
                )
            }

            OnBoardingAgreementItem.AgreementType.SeeDetail -> {
                startActivity(
                    appRouter.buildWebIntent(
                        this,
                        webViewUrlProvider.privacyPolicyDataTransfer()
                    )
                )
            }

            // An unmatched text is ignored, so tapping it opens nothing.
            null -> {
            }
        }
    }

    /** 各ページへナビゲート */
    private fun navigateToPage(page: String) {
        // The page string is forwarded unchanged as the editIntroduction action argument.
        navController.navigate(OnboardingActions.editIntroductionAction(currentIntroduction = page))
    }

    /** エラー画面へ遷移 */
    private fun showError(errorType: ErrorType) {
        // The error screen is a separate activity; this activity stays on the back stack beneath
        // it.
        startActivity(appRouter.buildErrorIntent(this, errorType))
    }

    /** 問い合わせページ */
    private fun openHelpPage() {
        val title = getString(StringResources.helpPageTitle)
        startActivity(
            appRouter.getWebViewActivityForUrl(
                this,
                title,
                webViewUrlProvider.helpTop()
            )
        )
    }

    /** PhotoHelp */
    private fun showPhotoHelp(gender: Gender) {
        // The screen event is recorded before the web view starts, so it is tracked even if the
        // activity fails to open.
        screenEventLogger().track(
            EventParameter.ScreenEventParameter.Onboarding(
                EventAttributeScreen.ONBOARDING_PHOTO_HELP
            )
        )
        val title = getString(StringResources.photoHelpTitle)
        startActivity(
            appRouter.getWebViewActivityForUrl(
                this,
                title,
                webViewUrlProvider.onboardingMainImage(gender)
            )
        )
    }

    // 写真の選択、性別で分岐
    private fun navigateToGender(gender: Gender) {
        // The gender is carried as the argument of the photo source action, so the destination can
        // branch on it.
        navController.navigate(OnboardingActions.photoSelectSourceAction(gender = gender))
    }

    /** 利用規約、WebView */
    private fun openServiceTerms() {
        val title = getString(StringResources.serviceTermsTitle)
        startActivity(
            appRouter.getWebViewActivityForUrl(
                this,
                title,
                webViewUrlProvider.termsOfService()
            )
        )
    }

    /** プライバシーポリシー、WebView */
    private fun openPrivacyPolicy() {
        val title = getString(StringResources.privacyPolicyTitle)
        startActivity(
            appRouter.getWebViewActivityForUrl(
                this,
                title,
                webViewUrlProvider.privacyPolicy()
            )
        )
    }

    /** ErrorMessage の表示 */
    private fun navigateToDialog(title: TextResource?, message: TextResource?) {
        // A null title or message stays null and is passed as null to the action; non-null ones
        // are resolved to strings here with this activity's resources.
        val resolvedTitle = title?.let { it.resolveText(resources) }
        val resolvedMessage = message?.let { it.resolveText(resources) }
        // Shown as a destination of the navigation graph, unlike the pin code error, which is a
        // dialog fragment.
        navController.navigate(OnboardingActions.errorMessageAction(title = resolvedTitle, message = resolvedMessage))
    }

    /** PinCode Error Dialog の表示 */
    private fun showPinCodeError(type: ConfirmPinCodeErrorDialog.Type) {
        // The class name is the fragment tag, and the dialog is shown on supportFragmentManager
        // rather than through navController.
        ConfirmPinCodeErrorDialog.newInstance(type)
            .show(supportFragmentManager, ConfirmPinCodeErrorDialog::class.java.name)
    }

    /** mainActivity へ遷移 */
    private fun startMainTaskStack() {
        // The sub intent is added before the main intent, and the whole stack is launched by the
        // single start call.
        IntentTaskStack.create(this)
            .addIntent(appRouter.getSubIntent(this))
            .addIntent(appRouter.getMainIntent(this))
            .start()
    }

    override fun onDismissed() {
        // Reading viewModel here may create it if no event was collected yet.
        viewModel.syncEmailInputAndClear()
    }

    companion object {
        /**
         * Wraps authResult in OnboardingActivityArgs and stores its bundle as extras, which later
         * become the view model's default saved-state arguments.
         */
        fun createIntent(
            context: Context,
            authResult: AuthResult
        ): Intent = Intent(
            context, OnboardingActivity::class.java
        ).apply {
            putExtras(
                OnboardingActivityArgs(authResult).toBundle()
            )
        }
    }
}
