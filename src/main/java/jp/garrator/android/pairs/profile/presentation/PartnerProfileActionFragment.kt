/*
 * Shows a pager of partner profiles and routes favorite, hide, block and menu actions for the
 * partner on the current page to an action view model that subclasses supply. Once the view
 * exists, it subscribes to the partner list, the action button's visibility and detail-partner
 * requests, and collects all of these subscriptions in one container that is cleared when the view
 * is destroyed. The current partner is always read from the pager adapter at the current position,
 * so menus and activity results act on whichever page is showing. Menu callbacks that need full
 * partner details fetch them in a coroutine tied to the view lifecycle before acting.
 */
package jp.garrator.android.pairs.profile.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import io.reactivex.rxkotlin.subscribeBy

import jp.garrator.android.pairs.approach.ui.approach.ApproachFragment
import jp.garrator.android.pairs.approach.ui.approach.MultiplePartnerProfileResult
import jp.garrator.android.pairs.approach.ui.approach.PartnerProfileActionType
import jp.garrator.android.pairs.core.main.data.featureflag.FeatureFlagRepository
import jp.garrator.android.pairs.core.main.legacy.android.app.StoreObservables
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.java.value.HideOrBlockAction
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource

import kotlinx.coroutines.launch

import unnamed.AnalyticsListener
import unnamed.DestinationIds
import io.reactivex.disposables.CompositeDisposable
import unnamed.MenuHandler
import unnamed.MenuHandler2
import unnamed.MainThreadScheduler
import unnamed.PartnerMatcher
import unnamed.ProfileAction
import unnamed.ProfileActionBinding
import unnamed.ScreenIntentRouter
import unnamed.NotificationStore
import unnamed.ToastPlacement
import unnamed.ToastPresenter
import unnamed.addTo
import unnamed.pairOf

/**
 * お気に入り追加/削除などのアクションをする
 */
abstract class PartnerProfileActionFragment : ApproachFragment<EventParameter.ScreenEventParameter>(), MenuHandler2,
    PartnerMatcher {
    /**
     * Set in onCreateView; every method that reads it must run after that, or the lateinit access
     * throws.
     */
    protected lateinit var baseBinding: ProfileActionBinding

    /**
     * Every subscription made from onViewCreated is added here, and onDestroyView clears it.
     */
    private val compositeDisposable = CompositeDisposable()

    lateinit var legacyAppHelper: StoreObservables

    lateinit var menuHandler: MenuHandler

    lateinit var analyticsService: AnalyticsListener

    lateinit var featureFlagRepository: FeatureFlagRepository

    /**
     * Receives the top-placed toasts for adding and removing favorites, dispatched by
     * postNotificationOn and postNotificationOff.
     */
    lateinit var localNotificationRepository: NotificationStore

    /**
     * Returns null before the first non-empty list has set an adapter, when the adapter has no
     * items, or when it is not a PartnerProfilePagerAdapter; otherwise returns the partner at the
     * pager's current position.
     */
    fun getPartner(): Partner? {
        val adaptor = baseBinding.viewPager.adapter ?: return null
        if (adaptor.itemCount == 0) {
            return null
        }
        return if (adaptor is PartnerProfilePagerAdapter) {
            adaptor.getPartner(baseBinding.viewPager.currentItem)
        } else {
            null
        }
    }

    abstract val partnerSource: MultiplePartnerProfileSource

    // Paging between the partners' profiles, which a profile turns off while its committed-option
    // photo is shown.
    fun setSwipeEnabled(enabled: Boolean) {
        baseBinding.viewPager.isUserInputEnabled = enabled
    }

    abstract val actionViewModel: PartnerProfileActionViewModel

    abstract fun onHidePartner(partner: Partner)

    abstract fun onBlockPartner(partner: Partner)

    abstract fun refreshPartnerPage()

    private fun postNotificationOn() {
        localNotificationRepository.dispatch(ToastPlacement.Top(ProfileAction.UserAction.AddToFavorite))
    }

    private fun postNotificationOff() {
        localNotificationRepository.dispatch(ToastPlacement.Top(ProfileAction.UserAction.RemoveFromFavorite))
    }

    private fun observeActionVisibility() {
        // The relay emits visibility values that are applied as they are to the action button.
        actionViewModel.observeCoachingState()
        actionViewModel.visibilityRelay
            .subscribeBy(
                onNext = ::applyActionVisibility
            )
            .addTo(compositeDisposable)
        // A click only calls observeSession on the handler; the fragment does nothing else with
        // it.
        baseBinding.actionButton.setOnClickListener(::onActionClicked)
    }

    private fun applyActionVisibility(visibility: Int) {
        baseBinding.actionButton.visibility = visibility
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onActionClicked(view: View) {
        actionViewModel.observeSession()
    }

    private fun observeDetailPartner() {
        // Each emitted detail partner opens the detail screen, and its outcome returns through
        // onActivityResult under request code 410.
        actionViewModel.detailPartnerRelay
            .subscribeBy(
                onNext = { startPartnerDetailForResult(it) }
            )
            .addTo(compositeDisposable)
    }

    private fun startPartnerDetailForResult(partner: Partner.DetailPartner) {
        val intent = appRouter.buildPartnerDetailIntent(requireContext(), partner)
        // 410: パートナー詳細画面の結果は onActivityResult で受け取る
        @Suppress("DEPRECATION")
        startActivityForResult(intent, 410)
    }

    /**
     * パートナーリストを監視して、取得されたものがあるときに画面にバインドする
     */
    private fun observePartnerList() {
        val source = partnerSource
        // Only the first non-empty list is bound: empty emissions are skipped and take(1) ends the
        // stream after one, so later updates never rebind the pager. Results are delivered on the
        // main thread because binding touches views.
        actionViewModel.observePartnerContents(source)
            .filter { it.isNotEmpty() }
            .take(1)
            .singleOrError()
            .observeOn(MainThreadScheduler.mainScheduler())
            .subscribeBy(
                onSuccess = {
                    bindPartnerPages(source, it)
                }
            )
            .addTo(compositeDisposable)
    }

    private fun bindPartnerPages(
        partnerSource: MultiplePartnerProfileSource,
        partnerList: List<PartnerContent>
    ) {
        val pager = baseBinding.viewPager
        // Keeps two pages on each side of the current one alive.
        pager.offscreenPageLimit = 2

        // The adapter and the page callback are attached only once, so a repeat call would only
        // move the current item.
        if (pager.adapter == null) {
            pager.adapter = PartnerProfilePagerAdapter(this, partnerSource, partnerList)
            pager.registerOnPageChangeCallback(PageChangeListener(this))
        }

        // Finds the page of the partner the source was opened for; for example, ids [a, b, c] with
        // partnerId b give index 1, and an absent id gives -1.
        val index = partnerList.indexOfFirst {
            it.partner.id == partnerSource.partnerId
        }

        // false jumps straight to the page without a scroll animation.
        pager.setCurrentItem(index, false)
    }

    private class PageChangeListener(
        private val fragment: PartnerProfileActionFragment
    ) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Every page change asks the subclass to refresh for the partner now at the current
            // position.
            fragment.refreshPartnerPage()
        }
    }

    private fun showUserDialog(partnerId: String) {
        val dialogFragment = appRouter.buildUserDialog(CoreUserType.ID(partnerId))
        // Shown in the child fragment manager under the router's tag.
        dialogFragment.show(childFragmentManager, appRouter.userDialogTag())
    }

    override fun onCreateMenu(menuInflater: MenuInflater, menu: Menu?) {
        // A null menu is ignored and nothing is inflated.
        if (menu == null) {
            return
        }

        menuHandler.onCreateMenu(menuInflater, menu)
    }

    //region Menu actions

    fun finishWithResult(
        partner: Partner.DetailPartner,
        onPartnerProfileActionType: PartnerProfileActionType
    ) {
        val intent = Intent()
        // The partner and action type travel as one pair under the result's extra key, then the
        // activity finishes with RESULT_OK so the caller receives it.
        val result = MultiplePartnerProfileResult(pairOf(partner, onPartnerProfileActionType))
        intent.putExtra(MultiplePartnerProfileResult.className, result)
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    /**
     * Does nothing when no partner is showing. Only adding logs an analytics event, and in both
     * cases the toast is posted from the handler's callback, so it appears only if the handler
     * invokes it.
     */
    fun setFavoriteState(isFavorite: Boolean) {
        val partner = getPartner()
        if (partner != null) {
            if (isFavorite) {
                analyticsService.onEvent(Event.Action2.PersonalView.AddFavorite)
                actionViewModel.onAddFavorite(partner.id) {
                    postNotificationOn()
                }
            } else {
                actionViewModel.onRemoveFavorite(partner.id) {
                    postNotificationOff()
                }
            }
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem) {
        // Every item needs a current partner; with none, the selection is ignored.
        val partner = getPartner() ?: return
        return when (menuItem.itemId) {
            android.R.id.home -> {
                // Home finishes with action Nothing once the detail has been fetched; if the
                // lookup returns null, the screen stays open.
                viewLifecycleOwner.lifecycleScope.launch {
                    val detailPartner = actionViewModel.getDetailPartner(partner.id)
                    if (detailPartner != null) {
                        finishWithResult(detailPartner, PartnerProfileActionType.Nothing)
                    }
                }
                // launch returns a Job, so Unit keeps this branch's value in line with the
                // function's Unit result.
                Unit
            }
            DestinationIds.userDialog -> {
                showUserDialog(partner.id)
            }
            DestinationIds.hideOrBlock -> {
                actionViewModel.onStartHideOrBlockActivity(partner.id)
            }
            else -> {
                // 残りはパートナーごとの情報が必要
                viewLifecycleOwner.lifecycleScope.launch {
                    // Items other than home, user dialog and hide/block are passed to the menu
                    // handler together with the detail partner.
                    val detailPartner = actionViewModel.getDetailPartner(partner.id)
                    if (detailPartner != null) {
                        menuHandler.onMenuItemSelected(menuItem, detailPartner)
                    }
                }
                Unit
            }
        }
    }

    /**
     * メニューを対応表示させる
     */
    override fun onPrepareMenu(menu: Menu?) {
        // パートナー情報が必要
        if (menu == null) {
            return
        }

        // Items are updated only when the detail fetch completes in the coroutine, so they can
        // change after onPrepareMenu returns. The user-dialog item is always made visible, while
        // hide/block follows the partner's canHideOrBlock state.
        val partner = getPartner()
        if (partner != null) {
            viewLifecycleOwner.lifecycleScope.launch {
                val detailPartner = actionViewModel.getDetailPartner(partner.id)
                if (detailPartner != null) {
                    menuHandler.onPrepareMenu(menu, detailPartner)
                    menu.findItem(DestinationIds.userDialog)?.isVisible = true
                    menu.findItem(DestinationIds.hideOrBlock)?.isVisible = detailPartner.state.canHideOrBlock
                }
            }
        }
    }
    //endregion

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK results are handled; any other result returns right after the first super
        // call.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    // パートナー詳細画面から戻ったとき
                    410 -> {
                        // Reads the "ACTION" extra set by the detail screen; missing data or a
                        // value of another type gives null, and nothing happens.
                        val action =
                            data?.getSerializableExtra("ACTION") as? HideOrBlockAction
                        if (action != null) {
                            when (action) {
                                HideOrBlockAction.Hiding -> {
                                    // Each case acts on the partner now showing, not on one
                                    // carried in the result, and does nothing if the pager has no
                                    // partner.
                                    val partner = getPartner()
                                    if (partner != null) {
                                        onHidePartner(partner)
                                        ToastPresenter.show(
                                            requireContext(),
                                            ProfileAction.UserAction.HideUser
                                        )
                                    }
                                }
                                HideOrBlockAction.Blocking -> {
                                    val partner = getPartner()
                                    if (partner != null) {
                                        onBlockPartner(partner)
                                        ToastPresenter.show(
                                            requireContext(),
                                            ProfileAction.UserAction.Block
                                        )
                                    }
                                }
                                HideOrBlockAction.Showing -> {
                                    val partner = getPartner()
                                    if (partner != null) {
                                        // Showing also calls onHidePartner, but pairs it with the
                                        // un-hide toast.
                                        onHidePartner(partner)
                                        ToastPresenter.show(
                                            requireContext(),
                                            ProfileAction.UserAction.UnHideUser
                                        )
                                    }
                                }
                                HideOrBlockAction.Nothing -> {
                                    // do nothing
                                }
                            }
                        }
                    }

                    // Request 710 refetches the current partner by its id.
                    710 -> {
                        val partner = getPartner()
                        if (partner != null) {
                            actionViewModel.fetchPartner(partner.id)
                        }
                    }

                    310 -> {
                        // Request 310 only asks the subclass to refresh the page.
                        refreshPartnerPage()
                    }
                }
            }
            else -> return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    //region life cycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        baseBinding = ProfileActionBinding.inflate(inflater, container, false)
        return baseBinding.root
    }

    override fun onDestroyView() {
        // Cleared before super so no relay updates the view while it is being torn down.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All three observers use baseBinding and getActionHandler, so they start here, after the
        // binding has been inflated.
        observePartnerList()
        observeActionVisibility()
        observeDetailPartner()
    }
    //endregion
}
