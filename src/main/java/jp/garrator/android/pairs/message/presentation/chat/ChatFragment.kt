/*
 * Hosts the chat screen for one partner: a Compose UI reads state from two activity-scoped view
 * models and forwards user actions back to them, and one-off effects are shown as child dialogs or
 * bottom sheets. The partner id arrives through the fragment arguments set by newInstance. When
 * the view is created, onViewCreated starts two lifecycle-bound collectors. One turns ChatUiEffect
 * values into dialogs; the other shows a delayed in-app review prompt. Deep links from message
 * text and match-content navigation go to the injected handler first, and it calls back into
 * handleDeepLinkTarget for targets this screen opens itself.
 */
package jp.garrator.android.pairs.message.presentation.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStarted
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.ClientIssuedCode
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeScreen
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.deeplink.DeepLinkAction
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.message.presentation.chat.legacy.presenter.ChatActivityViewModel
import jp.garrator.android.pairs.message.presentation.chat.template.EditTemplateActivity
import jp.garrator.android.pairs.message.presentation.chat.violation.MessageViolationBottomSheetDialog
import jp.garrator.android.pairs.payment.dialog.AppealPaidDialog
import jp.garrator.android.pairs.realmind.ui.matchcontent.MatchContentNavigation
import jp.garrator.android.pairs.realmind.ui.matchcontent.RealMindMatchContentViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import unnamed.ConfirmDialogFragment
import unnamed.DeepLinkHandler2
import unnamed.GenderDialogFragment
import unnamed.WebViewUrls
import unnamed.PairsTheme
import unnamed.ScreenIntentRouter
import unnamed.SendStatus
import unnamed.StringIds
import unnamed.ViewModelFactory
import unnamed.showPickerDialog

/**
 * Injected fields must be filled before the view model delegates or the Compose content first read
 * them.
 */
class ChatFragment : ScreenFragment() {

    companion object {

        private const val ARGUMENT_PARTNER_ID = "PARTNER_ID"

        /**
         * Putting the id in arguments rather than a constructor parameter keeps it in the Bundle,
         * so it survives when the system recreates the fragment.
         */
        fun newInstance(partnerId: String): Fragment =
            ChatFragment().apply {
                arguments =
                    Bundle().apply {
                        putString(ARGUMENT_PARTNER_ID, partnerId)
                    }
            }
    }

    @Inject
    lateinit var realMindMatchContentFactory: ViewModelFactory<RealMindMatchContentViewModel>

    /**
     * activityViewModels scopes this instance to the host activity, so other fragments in the same
     * activity share it and it outlives this fragment's view.
     */
    private val realMindMatchContentViewModel: RealMindMatchContentViewModel by activityViewModels {
        realMindMatchContentFactory
    }

    @Inject
    lateinit var factory: ViewModelFactory<ChatMessageViewModel>

    private val chatMessageViewModel: ChatMessageViewModel by activityViewModels {
        factory
    }

    /** The host activity's own view model (LegacyChatActivity builds it), which runs the read-mark exchange. */
    private val chatActivityViewModel: ChatActivityViewModel by activityViewModels()

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var webViewUrlProvider: WebViewUrls

    @Inject
    lateinit var deepLinkHandler: DeepLinkHandler2

    /**
     * Resolved on first read; requireArguments throws if no arguments were set, and the cast
     * throws if the key is absent, so the fragment must be built through newInstance.
     */
    val partnerId: String by lazy { requireArguments().getString(ARGUMENT_PARTNER_ID) as String }

    private fun observeEvents() {
        // Tied to viewLifecycleOwner, so the collector stops when the view is destroyed and starts
        // again with a new view; before onCreateView it would throw.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while RESUMED: pausing cancels the collector and resuming starts it
            // again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Only ChatUiEffect values are handled; anything else the events flow emits is
                // dropped here.
                chatMessageViewModel.events.filterIsInstance<ChatUiEffect>().collectLatest {
                    when (it) {
                        is ChatUiEffect.ShowAgeVerification -> {
                            // The tag check stops a second copy when the same effect is delivered
                            // again, for example after the collector restarts on resume.
                            if (childFragmentManager.findFragmentByTag(GenderDialogFragment::class.java.name) == null) {
                                GenderDialogFragment.newInstance(it.gender)
                                    .show(childFragmentManager, GenderDialogFragment::class.java.name)
                            }
                        }
                        // NoOpEffect opens the confirm dialog of type NowAgeProofProcessing,
                        // guarded by tag like the other dialogs.
                        ChatUiEffect.NoOpEffect -> {
                            if (childFragmentManager.findFragmentByTag(ConfirmDialogFragment::class.java.name) == null) {
                                ConfirmDialogFragment.newInstance(ConfirmDialogType.NowAgeProofProcessing)
                                    .show(childFragmentManager, ConfirmDialogFragment::class.java.name)
                            }
                        }

                        is ChatUiEffect.OpenMessageViolation -> showViolationSheet(
                            it.partnerId,
                            it.sentAt,
                            it.isReported
                        )

                        is ChatUiEffect.TopMatchingState.WithCampaign -> {
                            // Both TopMatchingState branches share the AppealPaidDialog tag, so at
                            // most one appeal dialog of either kind is open at a time.
                            if (childFragmentManager.findFragmentByTag(AppealPaidDialog::class.java.name) == null) {
                                AppealPaidDialog.newInstance(
                                    AppealPaidDialog.AppealPaidType.HasCampaign(
                                        it.campaign.endAt,
                                        it.campaign.modalBannerImage
                                    )
                                ).show(childFragmentManager, AppealPaidDialog::class.java.name)
                            }
                        }
                        is ChatUiEffect.TopMatchingState.WithoutCampaign -> {
                            if (childFragmentManager.findFragmentByTag(AppealPaidDialog::class.java.name) == null) {
                                AppealPaidDialog.newInstance(
                                    AppealPaidDialog.AppealPaidType.NoCampaign(it.topMatchingPartner)
                                ).show(childFragmentManager, AppealPaidDialog::class.java.name)
                            }
                        }
                    }
                }
            }
        }
        // launch returns at once, so this second collector starts alongside the effect collector
        // rather than after it.
        observeShouldStartInAppReview()
    }

    private fun observeShouldStartInAppReview() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A STARTED scope is used here, so this flow is collected while the screen is
                // visible even if it is not resumed.
                chatMessageViewModel.showReminderFlow.collectLatest {
                    if (it) {
                        // This job runs in the view's lifecycleScope, so cancellation by
                        // collectLatest does not stop the pending dialog, but view destruction
                        // does; while the view is stopped the dialog waits until it starts again.
                        viewLifecycleOwner.lifecycleScope.launch {
                            // Short pause before asking for the review
                            delay(1000)
                            viewLifecycleOwner.withStarted {
                                // Both answers log RequestInAppReview with isSuccess set to match;
                                // only the positive answer also calls setAgeVerificationRequired.
                                this@ChatFragment.showPickerDialog(
                                    onPositive = {
                                        analyticsLogHandler.logEvent(
                                            EventParameter.TapEventParameter.RequestInAppReview(
                                                screen = EventAttributeScreen.MESSAGE_CHAT,
                                                isSuccess = true
                                            )
                                        )
                                        this@ChatFragment.chatMessageViewModel.setAgeVerificationRequired()
                                    },
                                    onNegative = {
                                        analyticsLogHandler.logEvent(
                                            EventParameter.TapEventParameter.RequestInAppReview(
                                                screen = EventAttributeScreen.MESSAGE_CHAT,
                                                isSuccess = false
                                            )
                                        )
                                    }
                                )
                            }
                        }
                    }
                    // Runs after every emission, true or false, and does not wait for the delayed
                    // dialog.
                    this@ChatFragment.chatMessageViewModel.resetReportDialog()
                }
            }
        }
    }

    /**
     * Both partner actions forward the numeric id unchanged to the view model handlers named in
     * their bodies.
     */
    private fun blockPartner(id: Long) {
        chatMessageViewModel.onBotherNoReportClicked(id)
    }

    private fun unblockPartner(id: Long) {
        chatMessageViewModel.onBotherReportClicked(id)
    }

    /**
     * Screen tracking happens whenever the base class reports the screen shown.
     */
    override fun onScreenShown() {
        trackScreenEvent()
    }

    private fun onClickRealMindMatchContentButton() {
        // The view model decides the route: OpenMatchContent opens a dialog and logs a tap,
        // OpenDeepLink goes through the common deep-link path, and null means there is nothing to
        // open.
        when (val navigation = realMindMatchContentViewModel.toNavigation()) {
            is MatchContentNavigation.OpenMatchContent -> {
                appRouter.createMatchedSurveyBottomSheet(navigation.contents)
                    .showChildDialog()

                analyticsLogHandler.logEvent(EventParameter.TapEventParameter.MessageChatRealMindMatchContentButton())
            }

            is MatchContentNavigation.OpenDeepLink -> handleDeepLink(deepLink = navigation.deeplink)

            null -> {
                // no-op
            }

        }
    }

    /**
     * Evaluated on every read, so each access carries a fresh timestamp with the current partner
     * id.
     */
    override fun getScreenEvent(): EventParameter.ScreenEventParameter =
        EventParameter.ScreenEventParameter.MessageChat(System.currentTimeMillis(), partnerId)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(
        requireContext(),
    ).apply {
        // Disposes the composition when the fragment's view lifecycle is destroyed, not when the
        // window detaches, so it follows the fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            PairsTheme {
                // collectAsStateWithLifecycle collects only while the lifecycle is at least
                // STARTED and recomposes on each new value.
                val hasRealMindMatchContent by realMindMatchContentViewModel.hasContent.collectAsStateWithLifecycle()
                val uiState by chatMessageViewModel.uiState.collectAsStateWithLifecycle()
                // Every callback either calls into a view model or opens an intent or dialog from
                // here; the screen keeps no state of its own beyond uiState.
                ChatMessageScreen(
                    uiState = uiState,
                    onCommonPointsClick = { chatMessageViewModel.onActionClicked() },
                    onClickRealMindMatchContent = {
                        onClickRealMindMatchContentButton()
                    },
                    shouldShowRealMindContentButton = hasRealMindMatchContent,
                    onPaginate = { chatMessageViewModel.onPaginate() },
                    onStampClick = { packageId ->
                        chatMessageViewModel.sendStampMessage(
                            packageId = packageId
                        )
                    },
                    onCallOutActionClick = { action ->
                        handleDeepLink(deepLink = action.deepLink)
                    },
                    onMosaicClick = { chatMessageViewModel.onMosaicClicked() },
                    onReadMarkButtonClick = { chatActivityViewModel.onReadMarkTryToUse() },
                    onReportClick = ::unblockPartner,
                    onNoReportClick = ::blockPartner,
                    onPartnerIconClick = { chatMessageViewModel.onActionClicked() },
                    onNoticeClick = {
                        val intent = appRouter.getWebViewActivityForUrl(
                            requireContext(),
                            getString(StringIds.safety_center_title),
                            webViewUrlProvider.safetyCenter(),
                        )

                        startActivity(intent)
                    },
                    onLongClick = ::showCopyAndReportSheet,
                    onErrorMessageClick = ::onClientIssuedCodeReceived,
                    onDisplayMessage = { chatMessageViewModel.markMessagesRead() },
                    onSurveyAnswerClick = {
                        chatMessageViewModel.onSurveyAnswerClicked()
                    },
                    onToggleMetSurveyItemUpdate = { value ->
                        chatMessageViewModel.onToggleMetSurveyItemUpdated(value)
                    },
                    onSuggestionDismiss = {
                        chatMessageViewModel.onEditTemplateClicked(EditTemplateActivity.createIntent(requireContext()))
                    },
                    onSuggestionSelect = { template ->
                        chatMessageViewModel.sendTemplateMessage(templateName = template)
                    },
                )
            }
        }
    }

    /**
     * Passes send status updates for a message, keyed by its client-issued code, to the view
     * model.
     */
    private fun onClientIssuedCodeReceived(
        status: SendStatus.Error,
        clientIssuedCode: ClientIssuedCode,
    ) {
        chatMessageViewModel.onSendStatusChanged(
            status = status,
            clientIssuedCode = clientIssuedCode
        )
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, not only the first, so returning to the chat reports it as shown
        // again.
        chatMessageViewModel.onChatScreenShown()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Starting the observers here, after the view exists, makes viewLifecycleOwner available
        // to them.
        observeEvents()
    }

    // Returns true when the target was handled by this screen
    private fun handleDeepLinkTarget(target: DeepLinkAction.ParameterizedTarget): Boolean {

        // The handled target does its work here and yields true; every other target type yields
        // false, and the deep-link handler decides what to do with it.
        val isHandled = when (target) {
            is DeepLinkAction.ParameterizedTarget.OpenOkToDateConfigureBottomSheetDialog -> {
                chatMessageViewModel.remindOkToDateActionClicked()
                true
            }

            else -> false
        }

        // Returned to the onTarget callback of deepLinkHandler.
        return isHandled
    }

    private fun showViolationSheet(
        partnerId: CoreUserType.ID,
        sentAt: Long,
        isReported: Boolean,
    ) {
        // Unlike the effect dialogs, this sheet is shown without checking for an existing tag, so
        // repeated effects can stack copies.
        MessageViolationBottomSheetDialog.newInstance(
            partnerId,
            sentAt,
            isReported
        ).show(childFragmentManager, MessageViolationBottomSheetDialog::class.java.name)
    }

    /**
     * The handler receives this fragment's context and the raw URL, and calls back into
     * handleDeepLinkTarget for parameterized targets.
     */
    private fun handleDeepLink(deepLink: String) {
        deepLinkHandler.handle(
            context = requireContext(),
            url = deepLink,
            block = { target ->
                handleDeepLinkTarget(target)
            },
        )
    }

    private fun showCopyAndReportSheet(
        isReported: Boolean,
        sentAt: Long,
    ) {
        // Wraps the stored partnerId string in CoreUserType.ID and shows the sheet on the fragment
        // manager that holds this fragment rather than on childFragmentManager.
        CopyAndReportBottomSheetDialog.newInstance(
            CoreUserType.ID(partnerId),
            isReported,
            sentAt
        ).show(
            requireFragmentManager(),
            CopyAndReportBottomSheetDialog::class.java.name
        )
    }
}
