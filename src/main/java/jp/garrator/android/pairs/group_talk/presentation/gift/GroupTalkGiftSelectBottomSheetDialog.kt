/*
 * Shows a bottom sheet for choosing a gift for a partner, drawing a Compose screen backed by
 * GroupTalkGiftSelectViewModel. It collects the view model's UI state and turns each pending
 * dialog request into a real dialog, notice or child sheet. After showing one, it calls the
 * matching view model method so the same request is not acted on again when the next state
 * arrives. Exchange confirmations come back two ways: as a fragment result from the exchange
 * sheet, and as an activity result from the store screen. Both lead to confirmExchange, while
 * purchase sheet actions arrive through the Listener callback.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.ConfirmErrorDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.DirectPurchaseBottomSheet
import unnamed.EventController
import unnamed.InjectedBottomSheet
import unnamed.WebViewUrls
import unnamed.PairsTheme
import unnamed.ScreenIntentRouter
import unnamed.StringResources
import unnamed.ThemeResources
import unnamed.UserNotice

/**
 * Group Talk のギフト選択ボトムシートダイアログ
 */
internal class GroupTalkGiftSelectBottomSheetDialog :
    InjectedBottomSheet(),
    DirectPurchaseBottomSheet.Listener {

    companion object {
        /**
         * Only the raw id value is stored, under "partnerId". The factory passes these arguments
         * as default state, so the view model can read the id from its SavedStateHandle.
         */
        fun newInstance(partnerId: CoreUserType.ID): GroupTalkGiftSelectBottomSheetDialog {
            return GroupTalkGiftSelectBottomSheetDialog().apply {
                arguments = bundleOf("partnerId" to partnerId.value)
            }
        }
    }

    /**
     * This must be injected before viewModel is first read in onCreateView, because the lazy block
     * calls factory.create.
     */
    @Inject
    lateinit var factory: GroupTalkGiftSelectViewModel.Factory

    // Built through a saved-state factory so the view model receives its SavedStateHandle
    private val viewModel: GroupTalkGiftSelectViewModel by lazy {
        ViewModelProvider(
            this,
            object : AbstractSavedStateViewModelFactory(this, arguments) {
                // Key and modelClass are ignored, and the injected factory always builds the view
                // model. The unchecked cast holds because the provider below asks only for
                // GroupTalkGiftSelectViewModel.
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle
                ): T {
                    @Suppress("UNCHECKED_CAST")
                    return factory.create(handle) as T
                }
            }
        )[GroupTalkGiftSelectViewModel::class.java]
    }

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var analyticsLogHandler: EventController

    @Inject
    lateinit var webViewUrlProvider: WebViewUrls

    /**
     * Registered as a property initializer, so it is in place at construction, before the fragment
     * is created, as the Activity Result API requires. Results go to onActivityResult.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onActivityResult)

    /**
     * Holds the uiState collection started in onViewCreated so that onDestroy can cancel it.
     */
    private var job: Job? = null

    override fun getTheme(): Int = ThemeResources.bottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Ties the view model to the view's lifecycle rather than the fragment's, so it follows
        // each view that is created.
        viewModel.connectLifecycle(viewLifecycleOwner.lifecycle)
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, keeping it in
            // step with the fragment view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsTheme {
                    GroupTalkGiftSelectBottomSheet(viewModel = viewModel)
                }
            }
        }
    }

    override fun onDestroy() {
        job?.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs in the fragment's lifecycleScope, not the view's, so it lasts until the job is
        // cancelled or the fragment is destroyed.
        job = lifecycleScope.launch {
            viewModel.uiState.collect { uiState ->
                when (uiState) {
                    is GroupTalkGiftSelectUiState.Loading -> {
                        // no-op
                    }

                    is GroupTalkGiftSelectUiState.Ideal -> {
                        // Dismissing does not stop this pass; any dialog requests in the same
                        // state are still handled below.
                        if (uiState.isFinished) {
                            dismiss()
                        }
                        // A single Loaded state can carry several requests at once. They are
                        // handled in this fixed order: alert, notice, exchange, purchase,
                        // probability.
                        uiState.dialogs.alert?.run {
                            handleErrorDialog(this)
                        }
                        uiState.dialogs.toast?.run {
                            handleRequest(this)
                        }
                        uiState.dialogs.exchangePointConfirmation?.run {
                            handleExchangePointConfirmation(this)
                        }
                        uiState.dialogs.directPurchase?.run {
                            handleDirectPurchaseDialog(this)
                        }
                        uiState.dialogs.randomBoxProbability?.run {
                            handleProbabilityDialog()
                        }
                    }
                }
            }
        }
        // The exchange sheet is shown on childFragmentManager, and its result arrives here under
        // this key. Tying the listener to viewLifecycleOwner removes it when the view is
        // destroyed.
        childFragmentManager.setFragmentResultListener(
            "GroupTalkGiftExchangeBottomSheetDialog",
            viewLifecycleOwner
        ) { _, bundle ->
            onConfirmedResult(bundle)
        }
    }

    /**
     * Receives actions from the direct purchase sheet. Privacy policy and terms each open a web
     * view whose title is a localized string and whose URL comes from the injected provider.
     */
    override fun onAction(logInfo: DirectPurchaseLogInfo, action: DirectPurchaseBottomSheet.Action) {
        when (action) {
            DirectPurchaseBottomSheet.Action.OpenPrivacyPolicy -> {
                requireContext().run {
                    startActivity(
                        appRouter.getWebViewActivityForUrl(
                            this,
                            getString(StringResources.privacyPolicy),
                            webViewUrlProvider.privacyPolicy()
                        )
                    )
                }
            }
            DirectPurchaseBottomSheet.Action.OpenTermsOfService -> {
                requireContext().run {
                    startActivity(
                        appRouter.getWebViewActivityForUrl(
                            this,
                            getString(StringResources.termsOfService),
                            webViewUrlProvider.termsOfService()
                        )
                    )
                }
            }
            is DirectPurchaseBottomSheet.Action.MoveToPairsStore -> {
                // Logs the banner tap with the current time before the store opens. The store is
                // started through activityLauncher, so a RESULT_OK return leads to
                // confirmExchange.
                analyticsLogHandler.handleEvent(
                    EventParameter.TapEventParameter.DirectPurchaseBottomSheet.Banner(
                        System.currentTimeMillis(),
                        action.logInfo
                    )
                )
                activityLauncher.launch(
                    appRouter.getWebViewActivityWithPairsStore(
                        requireActivity(),
                        PageViewLogSourceKey.GROUP_TALK
                    )
                )
            }
            is DirectPurchaseBottomSheet.Action.PaymentAccepted -> {
                // Logs the purchase tap with Google as the platform, then passes the hosting
                // activity and the chosen target to the view model.
                analyticsLogHandler.handleEvent(
                    EventParameter.TapEventParameter.DirectPurchaseBottomSheet.Button(
                        System.currentTimeMillis(),
                        action.logInfo,
                        EventParameter.TapEventParameter.DirectPurchaseBottomSheet.Button.Companion.UserRequestedPlatform.Google
                    )
                )
                viewModel.confirmPurchase(requireActivity(), action.target)
            }
            DirectPurchaseBottomSheet.Action.Cancel -> {
                // no-op
            }
        }
    }

    /**
     * The title is used as given, and the message is resolved from a string resource id. The
     * dialog goes on the parent fragment manager, and then the alert request is cleared.
     */
    private fun handleErrorDialog(uiState: GroupTalkGiftSelectUiState.Dialogs.Alert) {
        val title = uiState.title
        val message = requireContext().getString(uiState.message)
        ConfirmErrorDialog
            .createWithContent(ConfirmErrorDialog.Content.Other(title, message))
            .show(requireFragmentManager(), ConfirmErrorDialog::class.java.name)
        viewModel.clearAlertDialog()
    }

    /**
     * Passes the balance, the products and the required points to the sheet, then clears the
     * purchase request so it is shown only once for this state.
     */
    private fun handleDirectPurchaseDialog(uiState: GroupTalkGiftSelectUiState.Dialogs.DirectPurchase) {
        DirectPurchaseBottomSheet.newInstance(
            uiState.logInfo,
            uiState.pointBalance,
            uiState.pointRequired,
            uiState.pointProducts
        ).show(childFragmentManager, DirectPurchaseBottomSheet::class.java.name)
        viewModel.clearPurchaseConfirmation()
    }

    /**
     * The sheet is shown on childFragmentManager, the same manager the listener in onViewCreated
     * watches for the confirmation result.
     */
    private fun handleExchangePointConfirmation(
        exchangePointConfirmation: GroupTalkGiftSelectUiState.Dialogs.ExchangePointConfirmation
    ) {
        GroupTalkGiftExchangeBottomSheetDialog
            .newInstance(exchangePointConfirmation)
            .show(
                childFragmentManager,
                "javaClass"
            )
        viewModel.clearExchangeConfirmation()
    }

    /**
     * After showing the probability sheet, this calls hideLoadingDialog on the view model.
     */
    private fun handleProbabilityDialog() {
        GroupTalkProbabilityBottomSheetDialog
            .create()
            .show(
                childFragmentManager,
                "javaClass"
            )
        viewModel.hideLoadingDialog()
    }

    /**
     * Shows the notice with the fragment's context, then clears the exchange result it came from.
     */
    private fun handleRequest(uiState: UserNotice) {
        uiState.show(requireContext())
        viewModel.clearExchangeResult()
    }

    /**
     * Only RESULT_OK triggers an exchange; any other result, such as a cancelled return from the
     * store, does nothing.
     */
    private fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            viewModel.confirmExchange()
        }
    }

    /**
     * A missing "confirmed" key reads as false, so only an explicit true confirms the exchange.
     */
    private fun onConfirmedResult(result: Bundle) {
        if (result.getBoolean("confirmed")) {
            viewModel.confirmExchange()
        }
    }
}
