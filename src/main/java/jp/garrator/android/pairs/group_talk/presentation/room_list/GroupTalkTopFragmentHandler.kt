/*
 * Turns the one-shot events of a group-talk room list view model into navigation, bottom sheets,
 * toasts and activity launches for the hosting fragment. The entry point builds all dialog
 * listeners and activity-result launchers first, then collects the view model's event flow and
 * sends each event through one dispatcher. The launchers report results back to the view model,
 * and the direct-purchase flow goes through the ticket helper. The entry point reads
 * viewLifecycleOwner, so it needs a created view. It also registers activity-result launchers, so
 * it must run while the fragment still allows that registration.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkDetailTransitionSource
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreateRoomNavigationToast
import jp.garrator.android.pairs.core.main.ui.dialog.AgeNotVerifiedBottomSheetDialog
import jp.garrator.android.pairs.core.main.ui.dialog.PrivateModeBottomSheetDialog
import jp.garrator.android.pairs.group_talk.presentation.appointment_list.GroupTalkAppointmentListFragment
import jp.garrator.android.pairs.group_talk.presentation.appointment_list.GroupTalkAppointmentListFragmentArgs
import jp.garrator.android.pairs.group_talk.presentation.room_detail.GroupTalkRoomDetailBottomSheetDialogArgs
import jp.garrator.android.pairs.group_talk.presentation.tickets.TicketActionHandler
import kotlinx.coroutines.launch
import unnamed.DirectPurchaseBottomSheet
import unnamed.GroupTalkCategorizedRoomListFragmentArgs
import unnamed.GroupTalkCreateRoomFragmentArgs
import unnamed.R
import unnamed.ScreenIntentRouter
import unnamed.StartActivityContract
import unnamed.ScreenObserver
import unnamed.AgeVerifyingBottomSheetDialog

/**
 * Every listener and launcher is built before collection starts, so none is created when an event
 * arrives. Each launcher's callback reports back to the same view model, which may then emit
 * further events into this same collector. The fragment result listener refreshes the list after
 * the room detail sheet closes with changes.
 */
fun Fragment.observeGroupTalkActions(
    viewModel: GroupTalkRoomListViewModel,
    appRouter: ScreenIntentRouter,
    ticketViewHelper: TicketActionHandler
) {
    val ageNotVerifiedListener = createAgeNotVerifiedListener(
        fragment = this,
        appRouter = appRouter,
        viewModel = viewModel
    )

    val privateModeListener = createPrivateModeListener(
        fragment = this,
        appRouter = appRouter,
        viewModel = viewModel
    )

    val directPurchaseListener = createDirectPurchaseListener(
        fragment = this,
        ticketViewHelper = ticketViewHelper,
        viewModel = viewModel
    )

    val guidelineLauncher = registerGuidelineLauncher(
        fragment = this,
        viewModel = viewModel
    )

    // repeatOnLifecycle cancels the collection whenever the view drops below STARTED and starts a
    // new collect when it returns. Dialogs and navigation are therefore only triggered while the
    // view is visible.
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.eventFlow.collect { action ->
                handleAction(
                    fragment = this@observeGroupTalkActions,
                    action = action,
                    appRouter = appRouter,
                    ticketViewHelper = ticketViewHelper,
                    lifecycleObserver = viewModel,
                    ageNotVerifiedListener = ageNotVerifiedListener,
                    privateModeListener = privateModeListener,
                    directPurchaseListener = directPurchaseListener,
                    guidelineLauncher = guidelineLauncher
                )
            }
        }
    }

    // A bundle without UPDATED_ROOM_KEY reads as false through Bundle.getBoolean's default, so
    // only an explicit true triggers onRefresh(false).
    setFragmentResultListener(ROOM_DETAIL_TAG) { _, bundle ->
        if (bundle.getBoolean(UPDATED_ROOM_KEY)) {
            viewModel.onRefresh(false)
        }
    }
}

/**
 * Maps each event to exactly one UI effect. Branches using `is` match events that carry data such
 * as a room id, url or type. The others compare against single object events.
 */
private fun handleAction(
    fragment: Fragment,
    action: GroupTalkRoomListViewModel.RoomListEvent,
    appRouter: ScreenIntentRouter,
    ticketViewHelper: TicketActionHandler,
    lifecycleObserver: ScreenObserver,
    ageNotVerifiedListener: AgeNotVerifiedBottomSheetDialog.Listener,
    privateModeListener: PrivateModeBottomSheetDialog.Listener,
    directPurchaseListener: DirectPurchaseBottomSheet.Listener,
    guidelineLauncher: ActivityResultLauncher<Intent>
) {
    when (action) {
        is GroupTalkRoomListViewModel.RoomListEvent.GroupTalkStarted -> {
            fragment.navigate(R.id.action_groupTalkTopFragment_to_groupTalkCreateRoomFragment)
        }

        is GroupTalkRoomListViewModel.RoomListEvent.OpenRoomDetails -> {
            // The detail sheet receives the tapped room's id and is told it was opened from the
            // top screen through GroupTalkDetailTransitionSource.Top.
            fragment.navigate(
                x = R.id.action_groupTalkTopFragment_to_groupTalkRoomDetailBottomSheetDialog,
                args = GroupTalkRoomDetailBottomSheetDialogArgs(
                    roomId = action.roomId,
                    source = GroupTalkDetailTransitionSource.Top
                ).toBundle()
            )
        }

        // showNow commits the dialog into the child fragment manager synchronously, tagged with
        // the dialog's class name. The listener built earlier is attached to this fresh instance
        // before it is shown.
        GroupTalkRoomListViewModel.RoomListEvent.ShowNotVerified -> {
            AgeNotVerifiedBottomSheetDialog.newInstance(
                type = AgeNotVerifiedBottomSheetDialog.Type.GroupTalk
            ).apply {
                setListener(ageNotVerifiedListener)
            }.showNow(
                fragment.childFragmentManager,
                AgeNotVerifiedBottomSheetDialog::class.java.name
            )
        }

        GroupTalkRoomListViewModel.RoomListEvent.ShowVerifying -> {
            AgeVerifyingBottomSheetDialog.create().showNow(
                fragment.childFragmentManager,
                AgeVerifyingBottomSheetDialog::class.java.name
            )
        }

        GroupTalkRoomListViewModel.RoomListEvent.ShowGuidelineNotAgreed -> {
            // The guideline screen's result goes to the launcher from registerGuidelineLauncher,
            // which resumes room creation only on RESULT_OK.
            guidelineLauncher.launch(appRouter.createGuidelineIntent(fragment.requireContext()))
        }

        GroupTalkRoomListViewModel.RoomListEvent.ShowPrivateModeActive -> {
            PrivateModeBottomSheetDialog.newInstance(
                type = PrivateModeBottomSheetDialog.Type.GroupTalk
            ).apply {
                setListener(privateModeListener)
            }.showNow(
                fragment.childFragmentManager,
                PrivateModeBottomSheetDialog::class.java.name
            )
        }

        is GroupTalkRoomListViewModel.RoomListEvent.TicketNotification -> {
            // The ticket helper receives the view model as lifecycle observer plus the child
            // fragment manager for any sheets it shows. After a points exchange completes, it
            // navigates to room creation with the ExchangePointsCompleted toast argument.
            ticketViewHelper.handleNotification(
                notification = action.notification,
                viewModel = lifecycleObserver,
                fragmentManager = fragment.childFragmentManager,
                onExchangeCompleted = {
                    fragment.navigate(
                        x = R.id.action_groupTalkTopFragment_to_groupTalkCreateRoomFragment,
                        args = GroupTalkCreateRoomFragmentArgs(
                            toast = GroupTalkCreateRoomNavigationToast.ExchangePointsCompleted
                        ).toBundle()
                    )
                },
                listener = directPurchaseListener
            )
        }

        is GroupTalkRoomListViewModel.RoomListEvent.ShowToast -> {
            // Collection already runs on the main thread. Posting defers the toast to a later pass
            // of the main looper instead of showing it inside the collect call.
            Handler(Looper.getMainLooper()).post {
                fragment.context?.let { action.toast.show(it) }
            }
        }

        is GroupTalkRoomListViewModel.RoomListEvent.ShowGroupTalkWaiting,
        is GroupTalkRoomListViewModel.RoomListEvent.ShowGroupTalkOngoing -> {
            // Nothing to do for these events here.
        }

        is GroupTalkRoomListViewModel.RoomListEvent.NavigateToUrl -> {
            // The page title comes from a string resource id carried by the event, resolved
            // against the fragment's resources.
            fragment.startActivity(
                appRouter.getWebViewActivityForUrl(
                    context = fragment.requireContext(),
                    titleString = fragment.getString(action.titleId),
                    url = action.url
                )
            )
        }

        is GroupTalkRoomListViewModel.RoomListEvent.NavigateToPairsStore -> {
            fragment.startActivity(
                appRouter.getWebViewActivityWithPairsStore(
                    context = fragment.requireContext(),
                    eventKey = action.source,
                    pairsStoreSpecificUrlType = action.urlType
                )
            )
        }

        is GroupTalkRoomListViewModel.RoomListEvent.NavigateToTalkList -> {
            // Which screen opens depends on the room type. Some types open nothing; see
            // navigateToRoomType.
            navigateToRoomType(fragment = fragment, type = action.type)
        }

        GroupTalkRoomListViewModel.RoomListEvent.NavigateToAppointments -> {
            fragment.navigate(R.id.action_groupTalkTopFragment_to_groupTalkAppointmentListFragment)
        }

        is GroupTalkRoomListViewModel.RoomListEvent.NavigateToAppointmentListAndRoomDetails -> {
            // Opens the appointment list with a Detail transition, passing the room id and sharing
            // code on so that screen can go on to the room details.
            fragment.navigate(
                x = R.id.action_groupTalkTopFragment_to_groupTalkAppointmentListFragment,
                args = GroupTalkAppointmentListFragmentArgs(
                    transition = GroupTalkAppointmentListFragment.Transition.Detail(
                        talkId = action.roomId,
                        sharingCode = action.sharingCode
                    )
                ).toBundle()
            )
        }

        // ShowNothing and Idle are not silent: each triggers its own navigation action from the
        // top fragment.
        GroupTalkRoomListViewModel.RoomListEvent.ShowNothing -> {
            fragment.navigate(R.id.action_groupTalkTopFragment_onShowNothing)
        }

        GroupTalkRoomListViewModel.RoomListEvent.Idle -> {
            fragment.navigate(R.id.action_groupTalkTopFragment_onIdle)
        }
    }
}

/**
 * The launcher is registered here, when the listener is built, not when the dialog is tapped.
 * After verification, only RESULT_OK calls onCreateGroupTalkTapped again. A cancelled verification
 * leaves the view model untouched, and onConfirm has no effect.
 */
private fun createAgeNotVerifiedListener(
    fragment: Fragment,
    appRouter: ScreenIntentRouter,
    viewModel: GroupTalkRoomListViewModel
): AgeNotVerifiedBottomSheetDialog.Listener {
    val ageNotVerifiedLauncher = fragment.registerForActivityResult(
        StartActivityContract()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.onCreateGroupTalkTapped()
        }
    }

    return object : AgeNotVerifiedBottomSheetDialog.Listener {
        override fun onConfirm() {
            // do nothing
        }

        override fun onCancel() {
            ageNotVerifiedLauncher.launch(appRouter.buildVerificationIntent(fragment.requireContext()))
        }
    }
}

/**
 * Mirrors the age-verification listener. onCancel opens the private mode settings, and a
 * RESULT_OK return calls onCreateGroupTalkRetried so creation is attempted again.
 */
private fun createPrivateModeListener(
    fragment: Fragment,
    appRouter: ScreenIntentRouter,
    viewModel: GroupTalkRoomListViewModel
): PrivateModeBottomSheetDialog.Listener {
    val privateModeLauncher = fragment.registerForActivityResult(
        StartActivityContract()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.onCreateGroupTalkRetried()
        }
    }

    return object : PrivateModeBottomSheetDialog.Listener {
        override fun onConfirm() {
            // do nothing
        }

        override fun onCancel() {
            privateModeLauncher.launch(appRouter.buildPrivateModeSettingIntent(fragment.requireContext()))
        }
    }
}

/**
 * Unlike the other launchers, every result, whatever its result code, goes to the ticket helper
 * together with the view model and child fragment manager. The helper decides what the outcome
 * means.
 */
private fun createDirectPurchaseListener(
    fragment: Fragment,
    ticketViewHelper: TicketActionHandler,
    viewModel: GroupTalkRoomListViewModel
): DirectPurchaseBottomSheet.Listener {
    val directPurchaseLauncher = fragment.registerForActivityResult(
        StartActivityContract()
    ) {
        ticketViewHelper.handleActivityResult(
            result = it,
            viewModel = viewModel,
            fragmentManager = fragment.childFragmentManager
        )
    }

    return object : DirectPurchaseBottomSheet.Listener {
        override fun onAction(
            logInfo: DirectPurchaseLogInfo,
            action: DirectPurchaseBottomSheet.Action
        ) {
            // The helper gets the purchase launcher, so a purchase it starts returns through the
            // callback registered above.
            ticketViewHelper.handleAction(
                action = action,
                viewModel = viewModel,
                activity = fragment.requireActivity(),
                directPurchaseViaPairsStore = directPurchaseLauncher
            )
        }
    }
}

/**
 * The guideline launcher returned here is launched from the ShowGuidelineNotAgreed branch of
 * handleAction. Its callback calls onCreateGroupTalkResumed only on RESULT_OK, so backing out of
 * the guideline screen stops creation.
 */
private fun registerGuidelineLauncher(
    fragment: Fragment,
    viewModel: GroupTalkRoomListViewModel
) = fragment.registerForActivityResult(StartActivityContract()) {
    if (it.resultCode == Activity.RESULT_OK) {
        viewModel.onCreateGroupTalkResumed()
    }
}

/**
 * With args left null, the navigation action runs with only its own default arguments.
 */
private fun Fragment.navigate(x: Int, args: Bundle? = null) {
    findNavController().navigate(x, args)
}

/**
 * Ongoing and Waiting share the categorized list screen and are told apart by the roomType
 * argument. Scheduled has its own list screen, and any other type does nothing.
 */
private fun navigateToRoomType(fragment: Fragment, type: GroupTalkRoom.Type) {
    when (type) {
        GroupTalkRoom.Type.Ongoing,
        GroupTalkRoom.Type.Waiting -> {
            fragment.navigate(
                x = R.id.action_groupTalkTopFragment_to_groupTalkCategorizedRoomListFragment,
                args = GroupTalkCategorizedRoomListFragmentArgs(type = type).toBundle()
            )
        }

        GroupTalkRoom.Type.Scheduled -> {
            fragment.navigate(R.id.action_groupTalkTopFragment_to_groupTalkScheduledRoomListFragment)
        }

        else -> Unit
    }
}

/**
 * These keys must match the request key and bundle entry that the room detail sheet sets, or the
 * refresh listener never fires.
 */
private const val ROOM_DETAIL_TAG = "GroupTalkRoomDetailBottomSheetDialog"
private const val UPDATED_ROOM_KEY = "updatedRoom"
