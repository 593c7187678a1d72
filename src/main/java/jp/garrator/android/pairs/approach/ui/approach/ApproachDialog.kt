/*
 * Base dialog that sends approach requests, and the callbacks of the many dialogs it listens to,
 * into one shared ApproachViewModel. Subclasses call routeApproach, and the request passes to an
 * ApproachViewHelper that is built on the first onViewCreated and also observes the view model's
 * state. Every listener callback makes one view-model call and keeps no state of its own, so the
 * approach state lives in the view model.
 */
package jp.garrator.android.pairs.approach.ui.approach

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import javax.inject.Inject
import jp.garrator.android.pairs.approach.dialog.LookConfirmDialog
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideSortingDialog
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.LegacyMatchingDoubleButtonDialog
import unnamed.AbTestUseCase2
import unnamed.ApproachCallbacks
import unnamed.ApproachViewModelFactory
import unnamed.AppealHost
import unnamed.FirstJackHost
import unnamed.LikeAction
import unnamed.OptionDialog
import unnamed.ScreenIntentRouter
import unnamed.ShortageDialogFragment
import unnamed.TextInputDialogFragment

/**
 * アプローチ操作を [ApproachViewModel] に委譲する Dialog Fragment の基底クラスです。
 */

abstract class ApproachDialog<EVENT : EventParameter.ScreenEventParameter> : DialogScreenFragment(),
    ApproachCallbacks,
    AppealHost,
    LookConfirmDialog.ConfirmListener,
    TextInputDialogFragment.TextInputListener,
    LegacyMatchingDoubleButtonDialog.DialogListener,
    FirstJackHost,
    OptionDialog.Listener,
    ShortageDialogFragment.Listener,
    DecideSortingDialog.SortingListener,
    DecideSortingDialog.SortDetailListener,
    ApproachViewHelper.ApproachHost {

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var approachViewModelFactory: ApproachViewModelFactory

    @Inject
    lateinit var sharedFactory: AbTestUseCase2

    /**
     * viewModels builds the view model lazily, so the factory lambda first runs when onViewCreated
     * reads viewModel, after injection has set approachViewModelFactory. Reading it earlier would
     * touch a lateinit that is not yet set.
     */
    private val viewModel: ApproachViewModel by viewModels { approachViewModelFactory }
    private var viewHelper: ApproachViewHelper<ApproachDialog<EVENT>>? = null

    /**
     * Nothing happens while viewHelper is null, that is before the first onViewCreated or after
     * onDestroy. A request made then is dropped without an error.
     */
    fun routeApproach(approachRouteType: LikeAction, partnerId: String) {
        viewHelper?.startApproach(approachRouteType, partnerId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the field after super.onDestroy removes this dialog's only reference to the
        // helper once the instance is finished with.
        viewHelper = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The helper is made only once per dialog instance and kept if the view is created again.
        // observeState still runs on every view creation, not only when the helper is new.
        if (viewHelper == null) {
            viewHelper = ApproachViewHelper(
                this,
                appRouter,
                viewModel,

            )
        }
        viewHelper?.observeState()
    }


    /**
     * From here on, each listener callback makes exactly one view-model call, so any change in
     * what a callback does belongs in ApproachViewModel.
     */
    override fun onCancelled() {
        viewModel.clearApproachState()
    }

    override fun onConfirmed() {
        viewModel.refreshApproachError()
    }

    override fun onLike() {
        viewModel.resetApproachAll()
    }

    override fun onNegative() {
        viewModel.clearShortageState()
    }

    override fun onPositive() {
        viewModel.retryShortageState()
    }

    override fun onRecommend() {
        viewModel.setIdle()
    }

    override fun onRefreshPartner() {
        viewModel.refreshApproachPartner()
    }

    override fun onBlock() {
        viewModel.refreshCurrentState()
    }

    override fun onTextSubmitted(message: String) {
        viewModel.setErrorMessage(message)
    }

    /**
     * This is the only partner callback that passes its partner through to the view model.
     */
    override fun onPartnerSelected(partner: Partner.DetailPartner) {
        viewModel.onPartnerSelected(partner)
    }

    /**
     * Neither textPattern nor partner reaches the view model, so every sorting choice leads to the
     * same call.
     */
    override fun onSortingConfirmed(textPattern: DecideSortingDialog.TYPE, partner: Partner.DetailPartner) {
        viewModel.refreshApproachAction()
    }

    override fun onSortDetailSelected(textPattern: DecideSortingDialog.TYPE, partner: Partner.DetailPartner) {
        viewModel.resetToIdle()
    }

    override fun onMessageSent(message: String) {
        viewModel.setApproachMessage(message)
    }

    override fun onDialogDismissed() {
        viewModel.loadCampaignsForLike()
    }

    override fun onStart2() {
        viewModel.refreshApproachCampaign()
    }

    override fun onStop2() {
        viewModel.resetIfApproach()
    }

    override fun onDestroy2() {
        viewModel.enableFlagAndRefresh()
    }

    /**
     * isChecked is not passed on, so checking and unchecking both trigger the same refresh.
     */
    override fun onBalanceChecked(isChecked: Boolean) {
        viewModel.enableSkipFlagAndRefresh()
    }

    /**
     * This is the last of the listener methods, and like the rest it forwards with no argument.
     */
    override fun onCancelled2() {
        viewModel.clearIfApproach()
    }
}
