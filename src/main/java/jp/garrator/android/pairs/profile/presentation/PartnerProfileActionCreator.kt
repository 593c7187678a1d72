/*
 * Builds the partner-profile screen's actions as one-off SuspendAction or RxAction objects that
 * capture a partner id and do their work only when execute is called. Each execute gets a Selector
 * of AppState, an ActionContext that applies RefreshPartner updates and moves the screen between
 * states such as ToLoading, ToSummary, ToIdeal and ToSentPhotoRequest, and a NotifyListener for
 * one-time events like opening a dialog. The Rx variants return a Completable that does nothing
 * until it is subscribed, with the work put on the io scheduler.
 */
package jp.garrator.android.pairs.profile.presentation

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.profile.domain.ProfileStatusBadgeType
import unnamed.ActionContext
import unnamed.AppState
import unnamed.Completable
import unnamed.IoScheduler
import unnamed.MainThreadScheduler
import unnamed.NotifyListener
import unnamed.PartnerDataSource
import unnamed.PartnerDetailSource
import unnamed.PartnerRepository2
import unnamed.Selector
import unnamed.completable
import jp.garrator.android.pairs.restmode.data.RestModeStatusRepository
import kotlinx.coroutines.flow.first

class PartnerProfileActionCreator(
    private val visitorRepository: PartnerRepository2,
    private val userPhotoRequestUseCase: PartnerDetailSource,
    private val partnerRepository: PartnerDataSource,
    private val restModeStatusRepository: RestModeStatusRepository
) {

    fun initialize(partnerId: String): ProfileStoreReducer<PartnerProfileViewModel.Action> {
        return object : ProfileStoreReducer<PartnerProfileViewModel.Action>() {
            override suspend fun syncState(
                selector: Selector<out AppState>,
                dispatcher: ActionContext<ProfileState, AppState>,
                notificationDispatcher: NotifyListener<PartnerProfileViewModel.Action>
            ) {
                // A failed content fetch becomes null through getOrNull, so the steps below fall
                // back to the no-cache path instead of throwing.
                val id = CoreUserType.ID(partnerId)
                val profileResult = partnerRepository.fetchPartnerContent(id)
                val cachedFieldContent = profileResult.getOrNull()

                val cachedFieldContentPartner = cachedFieldContent?.partner
                // The summary state is only entered when a partner is already cached, so on a
                // first visit the screen goes straight to the refresh below.
                if (cachedFieldContentPartner != null) {
                    dispatcher.dispatch(ProfileAction.TransitionAction.ToSummary(partnerId = partnerId))
                }

                // A cached partner goes to ToIdeal with no network refresh while the signed-in
                // user's rest mode is active (the partner model holds no rest-mode flag; the rest
                // mode is the user's own). Otherwise ToIdeal is dispatched only after a successful
                // refresh. For example, with no cache and a failed refresh, neither ToSummary nor
                // ToIdeal is dispatched.
                if (cachedFieldContentPartner != null && restModeStatusRepository.observeRestModeActiveStatus().first()) {
                    dispatcher.dispatch(ProfileAction.TransitionAction.ToIdeal(partnerId = partnerId))
                } else {
                      partnerRepository
                          .refreshDetailPartner(userId = id)
                          .getOrNull()
                          ?.let { freshPartner ->
                              dispatcher.dispatchGlobal(ProfileAction.RefreshAction.RefreshPartner(freshPartner))
                              dispatcher.dispatch(ProfileAction.TransitionAction.ToIdeal(partnerId = partnerId))
                          }
                }
                // Runs on every path through initialize, after the transitions above.
                partnerRepository.deletePartner(userId = id)
            }
        }
    }

    fun openProfileStatusBadgeInfoDialogIfNeeded(
        partnerId: String,
        profileStatusBadgeTypes: List<ProfileStatusBadgeType>
    ): ProfileReducer<PartnerProfileViewModel.Action> {
        return object : ProfileReducer<PartnerProfileViewModel.Action>() {

            override fun perform(
                selector: Selector<out AppState>,
                dispatcher: ActionContext<ProfileState, AppState>,
                notificationDispatcher: NotifyListener<PartnerProfileViewModel.Action>
            ): Completable {
                // Dispatched as soon as execute runs, before the returned Completable is
                // subscribed.
                dispatcher.dispatch(ProfileAction.TransitionAction.ToLoading)
                return completable {
                    // An empty badge list opens no dialog, but the completion below still returns
                    // the screen to ToIdeal.
                    if (profileStatusBadgeTypes.isNotEmpty()) {
                        notificationDispatcher.onNotify(
                            PartnerProfileViewModel.Action.OpenProfileStatusBadgeInfoDialog(profileStatusBadgeTypes)
                        )
                    }
                }
                    .doOnComplete {
                        // Runs only when the completable finishes; an error in the block skips
                        // this transition.
                        dispatcher.dispatch(ProfileAction.TransitionAction.ToIdeal(partnerId))
                    }
                    .subscribeOn(IoScheduler.io())
            }
        }
    }

    fun refresh(partnerId: String) = object : ProfileStoreReducer<PartnerProfileViewModel.Action>() {
        override suspend fun syncState(
            selector: Selector<out AppState>,
            dispatcher: ActionContext<ProfileState, AppState>,
            notificationDispatcher: NotifyListener<PartnerProfileViewModel.Action>
        ) {
            val id = CoreUserType.ID(partnerId)
            // If the refresh fails, getOrNull gives null and no later transition is dispatched, so
            // this action leaves the state at loading.
            dispatcher.dispatch(ProfileAction.TransitionAction.ToLoading)
            partnerRepository
                .refreshDetailPartner(id)
                .getOrNull()
                ?.let { freshPartner ->
                    dispatcher.dispatchGlobal(ProfileAction.RefreshAction.RefreshPartner(freshPartner))
                    dispatcher.dispatch(ProfileAction.TransitionAction.ToIdeal(partnerId = partnerId))
                }
        }
    }

    fun fetchPartner(partnerId: String): ProfileReducer<PartnerProfileViewModel.Action> {
        return object : ProfileReducer<PartnerProfileViewModel.Action>() {

            override fun perform(
                selector: Selector<out AppState>,
                dispatcher: ActionContext<ProfileState, AppState>,
                notificationDispatcher: NotifyListener<PartnerProfileViewModel.Action>
            ): Completable {
                dispatcher.dispatch(ProfileAction.TransitionAction.ToLoading)
                // Each emitted partner is handled on the main scheduler because of observeOn.
                // ignoreElements drops the values, so the returned Completable only reports
                // completion or error.
                return userPhotoRequestUseCase.fetchDetailPartner(partnerId)
                    .subscribeOn(IoScheduler.io())
                    .observeOn(MainThreadScheduler.mainScheduler())
                    .doOnNext { partner ->
                        dispatcher.dispatchGlobal(ProfileAction.RefreshAction.RefreshPartner(partner))
                        // Follows every emitted partner, after its RefreshPartner update.
                        dispatcher.dispatch(ProfileAction.TransitionAction.ToSentPhotoRequest)
                    }
                    .ignoreElements()
            }
        }
    }

    fun visitPartner(partnerId: String, actionSource: ActionSource?): ProfileReducer<PartnerProfileViewModel.Action> {
        return object : ProfileReducer<PartnerProfileViewModel.Action>() {
            override fun perform(
                selector: Selector<out AppState>,
                dispatcher: ActionContext<ProfileState, AppState>,
                notificationDispatcher: NotifyListener<PartnerProfileViewModel.Action>
            ): Completable {
                // Dispatches no state changes. actionSource may be null and is passed to
                // submitAction as it is, on the io scheduler.
                return completable {
                    val id = CoreUserType.ID(partnerId)
                    visitorRepository.submitAction(id, actionSource)
                }
                    .subscribeOn(IoScheduler.io())
                    .observeOn(MainThreadScheduler.mainScheduler())
            }
        }
    }

    // The view model's more-options and report entries. Nothing calls them, and no file shows what
    // they open (the screen's menu and report run through PartnerProfileActionFragment), so they
    // change no state and notify nothing.
    fun openMoreOptions(partnerID: String): ProfileReducer<PartnerProfileViewModel.Action> = noOperation()

    fun report(partnerID: String): ProfileReducer<PartnerProfileViewModel.Action> = noOperation()

    private fun noOperation() = object : ProfileReducer<PartnerProfileViewModel.Action>() {
        override fun perform(
            selector: Selector<out AppState>,
            dispatcher: ActionContext<ProfileState, AppState>,
            notificationDispatcher: NotifyListener<PartnerProfileViewModel.Action>
        ): Completable = Completable.complete()
    }
}
