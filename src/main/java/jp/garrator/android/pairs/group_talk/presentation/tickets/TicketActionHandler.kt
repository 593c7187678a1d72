/*
 * Drives the group talk ticket purchase flow. It turns view model notifications into either the
 * direct-purchase bottom sheet or the point exchange dialog. It turns the bottom sheet's actions
 * into analytics events, store navigation, payment or web pages. The bottom sheet is shown and
 * later looked up under its class name as the fragment tag, so dismissTicketDialog closes the same
 * sheet that handleNotification opened. The caller passes in the view model, fragment manager and
 * activity on every call, and the handler itself holds only the router, the event controller and
 * the URL provider.
 */
package jp.garrator.android.pairs.group_talk.presentation.tickets

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.widget.group_talk.PairsPointExchangeDialog
import unnamed.DirectPurchaseBottomSheet
import unnamed.EventController
import androidx.activity.result.ActivityResultLauncher
import unnamed.WebViewUrls
import unnamed.ScreenObserver
import unnamed.ScreenIntentRouter
import unnamed.StringResources2

class TicketActionHandler(
    private val appRouter: ScreenIntentRouter,
    private val analyticsLogHandler: EventController,
    private val webViewUrlProvider: WebViewUrls
) {
    /**
     * ActivityResult が RESULT_OK の場合に交換処理を行い、ダイアログを閉じる
     */
    fun handleActivityResult(
        result: ActivityResult,
        viewModel: ScreenObserver,
        fragmentManager: FragmentManager
    ) {
        // Only RESULT_OK leads to an exchange. A cancelled or any other result code leaves the
        // sheet open and never calls the view model.
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.onPurchaseCompleted()
            // The sheet is closed right after onPurchaseCompleted is called, without checking any
            // outcome. If no sheet is showing, the lookup finds nothing and the dismiss does
            // nothing.
            dismissTicketDialog(fragmentManager)
        }
    }

    /**
     * ViewModel の Notification を処理
     */
    fun handleNotification(
        notification: TicketAction,
        viewModel: ScreenObserver,
        fragmentManager: FragmentManager,
        onExchangeCompleted: () -> Unit,
        listener: DirectPurchaseBottomSheet.Listener? = null
    ) {
        when (notification) {
            is TicketAction.PointPurchaseDialog -> {
                // The sheet is tagged with its class name, the tag that dismissTicketDialog later
                // searches for. The caller's listener is attached only when it is non-null; with
                // null, setListener is never called.
                DirectPurchaseBottomSheet
                    .newInstance(
                        notification.logInfo,
                        notification.pointBalance,
                        notification.price,
                        notification.pointProducts
                    )
                    .also { dialog ->
                        listener?.let { dialog.setListener(it) }
                    }
                    .show(fragmentManager, DirectPurchaseBottomSheet::class.java.name)
            }

            is TicketAction.PointExchangeDialog -> {
                // Confirming asks the view model to exchange the ticket, and cancelling cancels
                // the purchase. This dialog is tagged with its own class name, so
                // dismissTicketDialog never closes it.
                PairsPointExchangeDialog.create(
                    points = notification.pointBalance,
                    cost = notification.price,
                    listener = object : PairsPointExchangeDialog.ExchangeListener {
                        override fun onConfirm() {
                            viewModel.onPurchaseCompleted()
                        }
                        override fun onCancel() {
                            viewModel.onCancel()
                        }
                    },
                    type = PairsPointExchangeDialog.Type.GroupTalk
                ).show(
                    fragmentManager,
                    PairsPointExchangeDialog::class.java.name
                )
            }

            // Any open bottom sheet is dismissed before onExchangeCompleted runs, so the callback
            // always comes after the dismiss request.
            TicketAction.NoneAction -> {
                dismissTicketDialog(fragmentManager)
                onExchangeCompleted()
            }
        }
    }

    /**
     * 表示中の DirectPurchaseBottomSheet を閉じる
     */
    private fun dismissTicketDialog(manager: FragmentManager) {
        // The as? cast turns this into a no-op when no fragment carries the tag or when the tagged
        // fragment is not a DirectPurchaseBottomSheet.
        val dialog = manager.findFragmentByTag(DirectPurchaseBottomSheet::class.java.name)
        (dialog as? DirectPurchaseBottomSheet)?.dismiss()
    }

    /**
     * DirectPurchaseBottomSheet の Action を処理
     */
    fun handleAction(
        action: DirectPurchaseBottomSheet.Action,
        viewModel: ScreenObserver,
        activity: FragmentActivity,
        directPurchaseViaPairsStore: ActivityResultLauncher<Intent>
    ) {
        // For the store and payment actions, only GroupTalkTicket and GroupTalkExtend log info
        // lead to any work. The other listed log info kinds fall through to Unit and do nothing.
        when (action) {
            DirectPurchaseBottomSheet.Action.Cancel -> viewModel.onCancel()
            is DirectPurchaseBottomSheet.Action.MoveToPairsStore -> when (action.logInfo) {
                is DirectPurchaseLogInfo.GroupTalkTicket,
                is DirectPurchaseLogInfo.GroupTalkExtend -> {
                    // The banner tap is logged with the current wall-clock time before the store
                    // intent is handed off.
                    analyticsLogHandler.handleEvent(
                        EventParameter.TapEventParameter.DirectPurchaseBottomSheet.Banner(
                            timestamp = System.currentTimeMillis(),
                            logInfo = action.logInfo
                        )
                    )
                    // The store page for the GROUP_TALK source goes to
                    // directPurchaseViaPairsStore instead of being started here with
                    // startActivity.
                    directPurchaseViaPairsStore.launch(
                        appRouter.getWebViewActivityWithPairsStore(activity, PageViewLogSourceKey.GROUP_TALK)
                    )
                }
                is DirectPurchaseLogInfo.Boost,
                is DirectPurchaseLogInfo.GroupTalkRandomBox,
                is DirectPurchaseLogInfo.GroupTalkReaction,
                is DirectPurchaseLogInfo.Like,
                is DirectPurchaseLogInfo.ReadMark,
                is DirectPurchaseLogInfo.Stamp -> Unit
            }

            is DirectPurchaseBottomSheet.Action.PaymentAccepted -> when (action.logInfo) {
                is DirectPurchaseLogInfo.GroupTalkTicket,
                is DirectPurchaseLogInfo.GroupTalkExtend -> {
                    // The button event always records Google as the requested platform, whatever
                    // the target is.
                    analyticsLogHandler.handleEvent(
                        EventParameter.TapEventParameter.DirectPurchaseBottomSheet.Button(
                            timestamp = System.currentTimeMillis(),
                            logInfo = action.logInfo,
                            userRequestedPlatform = EventParameter.TapEventParameter.DirectPurchaseBottomSheet.Button.Companion.UserRequestedPlatform.Google
                        )
                    )
                    // Payment starts only after the tap event has been logged. It passes the
                    // activity and the sheet's chosen target to the view model.
                    viewModel.onPurchasePoint(
                        activity,
                        action.target
                    )
                }
                is DirectPurchaseLogInfo.Boost,
                is DirectPurchaseLogInfo.GroupTalkRandomBox,
                is DirectPurchaseLogInfo.GroupTalkReaction,
                is DirectPurchaseLogInfo.Like,
                is DirectPurchaseLogInfo.ReadMark,
                is DirectPurchaseLogInfo.Stamp -> Unit
            }

            // appRouter.run brings getWebViewActivityForUrl into scope. The page title is read
            // from string resources, the URL comes from the provider, and the resulting intent is
            // started directly on the activity.
            DirectPurchaseBottomSheet.Action.OpenPrivacyPolicy -> appRouter.run {
                activity.startActivity(
                    getWebViewActivityForUrl(
                        context = activity,
                        titleString = activity.getString(StringResources2.privacyPolicyTitle),
                        url = webViewUrlProvider.privacyPolicy()
                    )
                )
            }

            // This works like the privacy policy branch and differs only in the title resource and
            // the URL.
            DirectPurchaseBottomSheet.Action.OpenTermsOfService -> appRouter.run {
                activity.startActivity(
                    getWebViewActivityForUrl(
                        context = activity,
                        titleString = activity.getString(StringResources2.termsOfServiceTitle),
                        url = webViewUrlProvider.termsOfService()
                    )
                )
            }
        }
    }
}
