/*
 * Shows server-provided popups one after another, once app launch has completed and the login
 * bonus check has been marked. fetchPopup collects each Popup from the repository and waits on
 * loadedSignal, which markLoginBonusChecked fires. It then handles the popup's bottom sheets, then
 * its rewards, then its deep links. Each item not yet displayed is marked updated in the
 * repository and shown; bottom sheets and rewards suspend until their fragment is destroyed. A
 * latest popup id kept in session-volatile preferences is saved at a popup's matching last item,
 * and bottom sheets and deep links compare against it to skip a popup already handled.
 */
package jp.garrator.android.pairs.infra.misc

import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.android.app.AppLaunchCompletion
import jp.garrator.android.pairs.core.main.legacy.android.value.deeplink.DeepLinkAction
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.popup.value.BottomSheet
import jp.garrator.android.pairs.core.main.popup.value.Reward
import jp.garrator.android.pairs.core.main.popup.value.RunDeeplink
import jp.garrator.android.pairs.infra.repository.PopupRepository
import jp.garrator.android.pairs.popup.presentation.MessageBottomSheetDialog
import kotlin.coroutines.resume
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.filter
import unnamed.AppAction
import unnamed.AppState
import unnamed.LifecycleCallbacks
import unnamed.LifecycleHolder
import unnamed.Popup
import unnamed.PopupResolver
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.ResourceProvider2
import unnamed.ScreenIntentRouter
import unnamed.FlowSource2

/**
 * Implements ResourceProvider2. The same appRouter and popupRepository serve every popup kind, and
 * preference holds both the login-bonus flag and the latest popup id across calls.
 */
class PopupHandler(
    private val appRouter: ScreenIntentRouter,
    private val preference: SessionVolatilePreferenceType,
    private val popupRepository: PopupRepository,
    private val appStore: ReducerStore<AppState, AppAction, Reducer>,
    private val deepLinkHandler: PopupResolver
) : ResourceProvider2 {

    /**
     * Gate shared by fetchPopup and markLoginBonusChecked: every collected popup awaits it, so no
     * popup is handled until markLoginBonusChecked has signalled it.
     */
    private val loadedSignal = CompletableDeferred<Unit>()

    /**
     * Ids pass only while the current app state's launchCompletion is Completed. The state is read
     * at each emission, so ids emitted during launch are dropped, not delayed.
     */
    override fun observePopupIds(): FlowSource2<String?> {
        return popupRepository.getLatestPopupIdFlow().filter {
            appStore.currentState.launchCompletion == AppLaunchCompletion.Completed
        }
    }

    /**
     * Delegates to removeRewardFragment, which acts only when a fragment tagged rewardFragment is
     * found.
     */
    override fun clearRewardFragment(supportFragmentManager: FragmentManager) {
        removeRewardFragment(supportFragmentManager)
    }

    /**
     * Popups are handled inside collect one at a time, so the next popup waits until every item of
     * the current one has been shown and, for sheets and rewards, destroyed.
     */
    override suspend fun fetchPopup(
        launcherSessionId: String,
        legacyPortalState: Boolean,
        supportFragmentManager: FragmentManager,
        rewardPlaceHolder: FrameLayout?
    ) {
        popupRepository.fetchPopup(launcherSessionId).collect { popup ->
            // ログインボーナスフラグ更新を待つ
            loadedSignal.await()
            handleShowPopup(
                popup = popup,
                legacyPortalState = legacyPortalState,
                supportFragmentManager = supportFragmentManager,
                rewardPlaceHolder = rewardPlaceHolder
            )
        }
    }

    /**
     * The gate is signalled before HaveCheckedLoginBonus is saved, so waiting popups are released
     * even before the flag is stored.
     */
    override suspend fun markLoginBonusChecked() {
        loadedSignal.complete(Unit)
        preference.putValueSuspend(
            target = SessionVolatilePreferenceType.Target.HaveCheckedLoginBonus,
            value = true
        )
    }

    /**
     * Order matters: sheets, then rewards, then deep links. The last-item checks in the show
     * methods read the other lists to pick which kind saves latestPopupId; e.g. two sheets and no
     * rewards or deep links means the last of bottomSheets saves it.
     */
    private suspend fun handleShowPopup(
        popup: Popup,
        legacyPortalState: Boolean,
        supportFragmentManager: FragmentManager,
        rewardPlaceHolder: FrameLayout?,
    ) {
        handleMessageBottomSheet(
            popup = popup,
            supportFragmentManager = supportFragmentManager,
        )
        handleReward(
            popup = popup,
            legacyPortalState = legacyPortalState,
            supportFragmentManager = supportFragmentManager,
            rewardPlaceHolder = rewardPlaceHolder,
        )
        handleRunDeeplink(
            popup = popup,
            supportFragmentManager = supportFragmentManager,
        )
    }

    private suspend fun handleMessageBottomSheet(
        popup: Popup,
        supportFragmentManager: FragmentManager
    ) {
        // An empty list returns at once; items flagged wasDisplayed are skipped, and the rest are
        // shown one at a time because showMessageBottomSheet suspends until its dialog is
        // destroyed.
        if (popup.bottomSheets.isEmpty()) {
            return
        }

        for (sheet in popup.bottomSheets) {
            if (!sheet.wasDisplayed) {
                showMessageBottomSheet(
                    popup = popup,
                    handler = this,
                    supportFragmentManager = supportFragmentManager,
                    sheet = sheet,
                )
            }
        }
    }

    private suspend fun handleReward(
        popup: Popup,
        legacyPortalState: Boolean,
        supportFragmentManager: FragmentManager,
        rewardPlaceHolder: FrameLayout?,
    ) {
        // Same pattern as bottom sheets: displayed rewards are skipped and each remaining reward
        // suspends the loop until its fragment is destroyed.
        if (popup.rewards.isEmpty()) {
            return
        }
        for (reward in popup.rewards) {
            if (!reward.wasDisplayed) {
                showReward(
                    handler = this,
                    popup = popup,
                    legacyPortalState = legacyPortalState,
                    supportFragmentManager = supportFragmentManager,
                    rewardPlaceHolder = rewardPlaceHolder,
                    reward = reward,
                )
            }
        }
    }

    private suspend fun handleRunDeeplink(
        popup: Popup,
        supportFragmentManager: FragmentManager
    ) {
        // perform does not wait for the dialog or sheet it opens, so several deep links can open
        // back to back.
        if (popup.runDeeplinks.isEmpty()) {
            return
        }

        for (runDeeplink in popup.runDeeplinks) {
            if (!runDeeplink.wasDisplayed) {
                perform(
                    popup = popup,
                    handler = this,
                    supportFragmentManager = supportFragmentManager,
                    runDeeplink = runDeeplink,
                )
            }
        }
    }

    /**
     * The stored latest id is read first, so a popup whose latestPopupId was already saved returns
     * before anything is shown or updated.
     */
    private suspend fun showMessageBottomSheet(
        popup: Popup,
        handler: PopupHandler,
        supportFragmentManager: FragmentManager,
        sheet: BottomSheet,
    ) {
        // 重複発火対策
        if (popup.latestPopupId == handler.loadLatestPopupId()) {
            return
        }
        // 最後の表示まで完了したら、latestPopupId を更新
        if (sheet.id == popup.bottomSheets.last().id
            && popup.runDeeplinks.isEmpty()
            && popup.rewards.isEmpty()) {
            // Saved before the dialog opens, and only for the last of bottomSheets when the popup
            // has no rewards or deep links. E.g. sheets [a, b]: a saves nothing, b saves the id.
            handler.saveLatestPopupId(popup.latestPopupId)
        }

        // The continuation is resumed only by the dialog's onDestroy observer, so the caller's
        // loop waits until the sheet is gone; cancelling the collecting coroutine also ends the
        // wait.
        suspendCancellableCoroutine<Unit> { cont ->
            val bottomSheet =
                supportFragmentManager.findFragmentByTag(MessageBottomSheetDialog::class.java.name)
            // A new dialog is created from the sheet only when findFragmentByTag returns no visible
            // DialogFragment for the class-name tag; it is shown under that same tag.
            if (bottomSheet !is DialogFragment || !bottomSheet.isVisible) {
                val dialog = handler.appRouter.createBottomSheetFragment(sheet)
                dialog.show(
                    supportFragmentManager,
                    MessageBottomSheetDialog::class.java.name
                )
                // 一度受け取ったメッセージ表示フラグを、受け取ったその場で更新
                dialog.lifecycleScope.launch {
                    handler.popupRepository.updatePopup(sheet.id)
                }

                // 閉じるまで待つ
                dialog.lifecycle.addObserver(object : LifecycleCallbacks {
                    override fun onDestroy(owner: LifecycleHolder) {
                        // The observer is removed before resuming, so a later onDestroy cannot
                        // resume the continuation a second time, which would throw.
                        dialog.lifecycle.removeObserver(this)
                        cont.resume(Unit)
                    }

                })
            }
        }
    }

    /**
     * The deep link is marked updated before it is resolved, so even links that resolve to nothing
     * are recorded; only the beginner package dialog and sheet open any UI.
     */
    private suspend fun perform(
        popup: Popup,
        handler: PopupHandler,
        supportFragmentManager: FragmentManager,
        runDeeplink: RunDeeplink,
    ) {
        // 重複発火対策
        if (popup.latestPopupId == handler.loadLatestPopupId()) {
            return
        }
        // 一度受け取ったメッセージ表示フラグを、受け取ったその場で更新
        handler.popupRepository.updatePopup(runDeeplink.id)
        // 最後の表示まで完了したら、latestPopupId を更新
        if (runDeeplink.id == popup.runDeeplinks.last().id) {
            // Unlike sheets and rewards, this save ignores the other lists, since deep links are
            // handled last in handleShowPopup.
            handler.saveLatestPopupId(popup.latestPopupId)
        }

        // Branch order matters: both ParameterizedTarget subclasses are matched before the general
        // ParameterizedTarget, which, like NoOpAction and PlainTarget, returns without showing
        // anything.
        when (val deepLinkAction = deepLinkHandler.resolve(runDeeplink.deeplink)) {
            is DeepLinkAction.NoOpAction -> return
            is DeepLinkAction.PlainTarget -> return
            is DeepLinkAction.ParameterizedTarget.OpenBeginnerPackageDialog -> {
                showDeepLinkFragment(supportFragmentManager, deepLinkAction)
            }
            is DeepLinkAction.ParameterizedTarget.OpenBeginnerPackageFirstTimeSubscriptionDialog -> {
                showDeepLinkSheet(supportFragmentManager, deepLinkAction)
            }
            is DeepLinkAction.ParameterizedTarget -> return
        }
    }

    private fun showDeepLinkFragment(
        supportFragmentManager: FragmentManager,
        deepLinkAction: DeepLinkAction.ParameterizedTarget.OpenBeginnerPackageDialog
    ) {
        // The page view source is fixed to DEEP_LINK. The fragment is shown under appRouter's tag
        // and is not awaited.
        appRouter.createFragment(
            deepLinkAction.point,
            deepLinkAction.price,
            deepLinkAction.storeCatalogId,
            deepLinkAction.expiresAt,
            PageViewLogSourceKey.DEEP_LINK
        ).show(
            supportFragmentManager,
            appRouter.label2
        )
    }

    private fun showDeepLinkSheet(
        supportFragmentManager: FragmentManager,
        deepLinkAction: DeepLinkAction.ParameterizedTarget.OpenBeginnerPackageFirstTimeSubscriptionDialog,
    ) {
        // The partner's name and image come straight from the resolved action; the sheet is shown
        // under appRouter.subtitle2 and is not awaited.
        val dialog = appRouter.createBottomSheet(deepLinkAction.partnerName, deepLinkAction.partnerImageUrl)
        dialog.show(supportFragmentManager, appRouter.subtitle2)
    }

    private fun removeRewardFragment(
        supportFragmentManager: FragmentManager,
    ) {
        // Uses the same rewardFragment tag as commitRewardFragment and does nothing when no
        // fragment has it.
        supportFragmentManager.findFragmentByTag("rewardFragment")?.let { fragment ->
            supportFragmentManager.beginTransaction().let { transaction ->
                transaction.remove(fragment)
                transaction.commit()
            }
        }
    }

    /**
     * defaultValue is returned when no id is stored. The result is compared with
     * popup.latestPopupId to detect a popup already handled.
     */
    private suspend fun loadLatestPopupId(): String {
        return preference.readValueSuspend(
            target = SessionVolatilePreferenceType.Target.LatestPopupId,
            defaultValue = ""
        )
    }

    /**
     * Overwrites the single stored value, so only the most recent popup id is remembered.
     */
    private suspend fun saveLatestPopupId(popupId: String) {
        preference.putValueSuspend(
            target = SessionVolatilePreferenceType.Target.LatestPopupId,
            value = popupId
        )
    }

    /**
     * Nothing is committed when rewardPlaceHolder is null. Otherwise the fragment goes into the
     * placeholder's id under the rewardFragment tag, with R.anim.open_reward_layout as its enter
     * animation and none on exit.
     */
    private fun commitRewardFragment(
        fragment: Fragment,
        supportFragmentManager: FragmentManager,
        rewardPlaceHolder: FrameLayout?,
    ) {
        rewardPlaceHolder?.let {
            supportFragmentManager.beginTransaction().let { transaction ->
                transaction.setCustomAnimations(
                    R.anim.open_reward_layout,
                    0
                )
                transaction.add(
                    it.id,
                    fragment,
                    "rewardFragment"
                )
                transaction.commit()
            }
        }
    }

    companion object

    /**
     * Nothing is done without a rewardPlaceHolder; otherwise the reward is marked updated first.
     * The latest id is saved only when this reward is the last of rewards and the popup has no
     * deep links.
     */
    private suspend fun showReward(
        handler: PopupHandler,
        popup: Popup,
        legacyPortalState: Boolean,
        supportFragmentManager: FragmentManager,
        rewardPlaceHolder: FrameLayout?,
        reward: Reward,
    ) {
        if (rewardPlaceHolder == null) {
            return
        }
        // 一度受け取ったメッセージ表示フラグを、受け取ったその場で更新
        handler.popupRepository.updatePopup(reward.id)
        // 最後の表示まで完了したら、latestPopupId を更新
        if (reward.id == popup.rewards.last().id
            && popup.runDeeplinks.isEmpty()) {
            handler.saveLatestPopupId(popup.latestPopupId)
        }

        // The wait ends at whichever comes first of onDismiss and the fragment's destruction; the
        // later one finds the continuation no longer active and does nothing.
        suspendCancellableCoroutine<Unit> { cont ->
            val fragment = handler.appRouter.createRewardDialogFragment(
                pokable = legacyPortalState,
                reward = reward,
                onDismiss = {
                    if (cont.isActive) cont.resume(Unit)
                },
            )

            // 閉じるまで待つ
            fragment.lifecycle.addObserver(object : LifecycleCallbacks {
                override fun onDestroy(owner: LifecycleHolder) {
                    fragment.lifecycle.removeObserver(this)
                    if (cont.isActive) cont.resume(Unit)
                }

            })
            // The destroy observer is registered before the fragment is committed, so its
            // onDestroy cannot be missed.
            handler.commitRewardFragment(
                fragment = fragment,
                supportFragmentManager = supportFragmentManager,
                rewardPlaceHolder = rewardPlaceHolder,
            )
        }
    }
}
