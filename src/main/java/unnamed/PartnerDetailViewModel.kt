/*
 * Loads a partner list off the main thread and turns it into a display snapshot with every
 * match-related flag neutralized. It then dispatches that snapshot to the global AppDispatcher,
 * first as partner data and then as the loaded UI state. The UI reads its state back through
 * observeState from the session store, not from this view model. The empty-state action goes
 * through the same dispatcher.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import jp.garrator.android.pairs.core.main.legacy.android.app.StoreObservables
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerDesiredProfileData
import jp.garrator.android.pairs.user.usecase.UserUseCase

class PartnerDetailViewModel(
    private val sessionStore: StoreObservables,
    private val userUseCase: UserUseCase,
) : BaseViewModel() {

    /**
     * Owns the load subscription; onCleared disposes it so a late result no longer reaches
     * onPartnersLoaded.
     */
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Fetches on the IO scheduler and handles the list on the main scheduler. Each call adds a new
     * subscription, so repeated calls can each dispatch.
     */
    fun loadPartners() {
        userUseCase.getPartners(0)
            .subscribeOn(IoScheduler.b())
            .observeOn(MainThreadScheduler.mainScheduler)
            .subscribeBy { onPartnersLoaded(it) }
            .addTo(disposables)
    }

    fun onEmptyStateShown() {
        AppDispatcher.instance.dispatch(
            AppAction.PartnerAction.ChatAction.VerificationAction.UpdateVerification(
                SampleProfileViewState.UiState.Empty,
            ),
        )
    }

    /**
     * Maps each profile emission from the session store to its uiState and delivers it on the main
     * scheduler.
     */
    fun observeState(): RxObservable<SampleProfileViewState.UiState> =
        sessionStore.observeProfile()
            .map { it.uiState }
            .observeOn(MainThreadScheduler.mainScheduler)

    /**
     * Copies each partner with chemistry 100, not liked, no common (joined) communities, and every
     * desired profile unfit. List data also has each item unfit, and other data kinds pass
     * through unchanged. For example, a partner with chemistry 73 and two fit list items
     * becomes one with 100 and both items unmatched.
     */
    private fun onPartnersLoaded(partners: List<Partner.DetailPartner>) {
        val snapshotPartners = partners.map { partner ->
            partner.copy(
                chemistry = 100,
                state = partner.state.copy(likeFromMe = false),
                communities = partner.communities.map { it.copy(isJoin = false) },
                desiredProfiles = partner.desiredProfiles.map { profile ->
                    profile.copy(
                        data = when (val data = profile.data) {
                            is PartnerDesiredProfileData.PartnerDesiredProfileListData ->
                                data.copy(items = data.items.map { it.copy(isFit = false) })
                            else -> data
                        },
                        isFit = false,
                    )
                },
            )
        }

        // Partner data is dispatched before the UI state, and both carry the same snapshot list.
        publishPartners(snapshotPartners)
        AppDispatcher.instance.dispatch(
            AppAction.PartnerAction.ChatAction.VerificationAction.UpdateVerification(
                SampleProfileViewState.UiState.Loaded.Normal(
                    partners = snapshotPartners,
                ),
            ),
        )
    }

    private fun publishPartners(partners: List<Partner.DetailPartner>) {
        AppDispatcher.instance.dispatch(
            AppAction.PartnerAction.PartnerDataAction.LoadPartners(partners = partners),
        )
    }
}
