/*
 * Routes the outcomes of a direct-purchase bottom sheet to navigation, the screen observer and the
 * sheet itself. handleAction maps each sheet action. Store navigation and payment acceptance act
 * only for group talk reactions. The legal links open web view activities, and cancel goes to the
 * observer. handleResult takes a launched activity's result and, on success, reports completion
 * and then closes the sheet, which it finds through its class-name tag. The caller passes the
 * observer, activity and fragment manager on every call, while the handler itself keeps only the
 * router and the URL provider.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey

/** The name under which the group talk's screens take it (the waiting room's reaction tickets). */
typealias ReactionTicketViewHelper = DirectPurchaseActionHandler

class DirectPurchaseActionHandler(
    private val appRouter: ScreenIntentRouter,
    private val webViewUrlProvider: WebViewUrls,
) {

    fun handleResult(
        result: ActivityResult,
        viewModel: ScreenObserver,
        fragmentManager: FragmentManager,
    ) {
        // Any result code other than RESULT_OK, such as a cancelled launch, leaves both the
        // observer and the sheet untouched.
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.onPurchaseCompleted()
            // The observer is told of completion before the sheet is dismissed, and if no sheet
            // carries the expected tag, nothing is dismissed.
            dismissVerificationSheet(fragmentManager)
        }
    }

    fun handleAction(
        action: DirectPurchaseBottomSheet.Action,
        viewModel: ScreenObserver,
        activity: FragmentActivity,
        directPurchaseViaPairsStore: ActivityResultLauncher<Intent>,
    ) {
        when (action) {
            is DirectPurchaseBottomSheet.Action.MoveToPairsStore -> {
                // Only GroupTalkReaction leads to the store, and every other log-info kind falls
                // into an empty branch, so no intent is built.
                when (action.logInfo) {
                    is DirectPurchaseLogInfo.GroupTalkTicket,
                    is DirectPurchaseLogInfo.GroupTalkExtend,
                    -> {
                        // do nothing
                    }

                    is DirectPurchaseLogInfo.GroupTalkReaction -> {
                        // On this path the store intent is tagged with the GROUP_TALK page-view
                        // source.
                        val intent =
                            appRouter
                                .getWebViewActivityWithPairsStore(
                                    context = activity,
                                    eventKey = PageViewLogSourceKey.GROUP_TALK,
                                )
                        // The intent is handed to the caller's handler rather than started here,
                        // so how it is launched is left to that caller.
                        directPurchaseViaPairsStore.launch(
                            intent,
                        )
                    }

                    is DirectPurchaseLogInfo.GroupTalkRandomBox,
                    is DirectPurchaseLogInfo.Boost,
                    is DirectPurchaseLogInfo.ReadMark,
                    is DirectPurchaseLogInfo.Like -> {
                    }

                    is DirectPurchaseLogInfo.Stamp -> {
                        // do nothing
                    }
                }
            }


            is DirectPurchaseBottomSheet.Action.PaymentAccepted -> {
                when (action.logInfo) {
                    is DirectPurchaseLogInfo.GroupTalkTicket,
                    is DirectPurchaseLogInfo.GroupTalkExtend,
                    -> {
                        // do nothing
                    }

                    is DirectPurchaseLogInfo.GroupTalkReaction -> {
                        // Only reaction payments notify the observer, passing the activity as
                        // context along with the action's target.
                        viewModel.onReactionPaymentAccepted(context = activity, target = action.target)
                    }

                    is DirectPurchaseLogInfo.GroupTalkRandomBox,
                    is DirectPurchaseLogInfo.Boost,
                    is DirectPurchaseLogInfo.ReadMark,
                    is DirectPurchaseLogInfo.Like
                    -> {
                    }

                    is DirectPurchaseLogInfo.Stamp -> {
                        // do nothing
                    }
                }
            }

            // Both legal links build a web view intent whose title comes from a string resource
            // and whose URL comes from the provider, then start it directly from the activity.
            DirectPurchaseBottomSheet.Action.OpenPrivacyPolicy -> {
                activity.startActivity(
                    appRouter.getWebViewActivityForUrl(
                        context = activity,
                        titleString = activity.getString(StringResources2.privacyPolicyTitle),
                        url = webViewUrlProvider.privacyPolicy(),
                    ),
                )
            }

            DirectPurchaseBottomSheet.Action.OpenTermsOfService -> {
                activity.startActivity(
                    appRouter.getWebViewActivityForUrl(
                        context = activity,
                        titleString = activity.getString(StringResources2.termsOfServiceTitle),
                        url = webViewUrlProvider.termsOfService(),
                    ),
                )
            }

            // Cancel only informs the observer and does not dismiss the sheet here.
            DirectPurchaseBottomSheet.Action.Cancel ->
                viewModel.onCancel()

        }
    }
    /**
     * Finds the sheet using its fully qualified class name as the tag. The safe cast yields null,
     * and so skips dismissal, when no fragment has that tag or the fragment has another type.
     */
    private fun dismissVerificationSheet(fragmentManager: FragmentManager) {
        (fragmentManager.findFragmentByTag(DirectPurchaseBottomSheet::class.java.name) as? DirectPurchaseBottomSheet)?.dismiss()
    }
}
