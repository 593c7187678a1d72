/*
 * Base fragment that sends approach requests, and callbacks from its listener interfaces, to one
 * shared ApproachViewModel. routeApproach passes a request to an ApproachViewHelper, which is
 * created on the first onViewCreated and starts observing state each time a view is created. The
 * callbacks hold no state; each one hands off to a single view-model method.
 */
package jp.garrator.android.pairs.approach.ui.approach

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import javax.inject.Inject
import jp.garrator.android.pairs.approach.dialog.LookConfirmDialog
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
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
 * アプローチ操作を [ApproachViewModel] に委譲する Fragment の基底クラスです。
 */
abstract class ApproachFragment<EVENT : EventParameter.ScreenEventParameter> : ScreenFragment(),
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
     * The viewModels delegate calls the factory lambda only on first access, which is in
     * onViewCreated. By then injection has filled approachViewModelFactory; earlier access would
     * fail on the unset lateinit.
     */
    private val viewModel: ApproachViewModel by viewModels { approachViewModelFactory }
    private var viewHelper: ApproachViewHelper<ApproachFragment<EVENT>>? = null

    /**
     * A safe call, so the request is silently lost if the helper does not exist yet or was cleared
     * in onDestroy.
     */
    fun routeApproach(approachRouteType: LikeAction, partnerId: String) {
        viewHelper?.startApproach(approachRouteType, partnerId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The helper outlives individual views and is released only here, when the fragment
        // instance itself is destroyed.
        viewHelper = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment's view can be destroyed and rebuilt while the instance stays alive, for
        // example on the back stack. The helper is therefore built only once, but observeState is
        // called again on each new view.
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
     * Every listener method below forwards to one view-model call, so a change in what a callback
     * does belongs in ApproachViewModel.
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
     * Only this callback hands its partner argument on to the view model.
     */
    override fun onPartnerSelected(partner: Partner.DetailPartner) {
        viewModel.onPartnerSelected(partner)
    }

    /**
     * The sorting type and partner are ignored here, so any confirmation leads to the same
     * refresh.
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
     * The checkbox state is not forwarded, so both values of isChecked cause an identical call.
     */
    override fun onBalanceChecked(isChecked: Boolean) {
        viewModel.enableSkipFlagAndRefresh()
    }

    /**
     * The final listener method, forwarding without arguments like the others.
     */
    override fun onCancelled2() {
        viewModel.clearIfApproach()
    }
}
