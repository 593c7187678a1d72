/*
 * Drives a screen listing favorited partners by merging a local favorite state with the current
 * user and fetched partner details into one view state. The local state flow and the observed user
 * are combined, and each emission starts a partner fetch for the state's ids; flatMapLatest drops
 * a running fetch when a newer state or user arrives. User input is either launched as a store
 * action from the action creator, passed to observeLocalChanges, or posted as a one-shot
 * notification for the screen. An Rx subscription to app-wide events is held in a disposable bag,
 * re-runs refresh, and ends in onCleared.
 */
package jp.garrator.android.pairs.favorite.presentation

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.zhuinden.flowcombinetuplekt.combineTuple
import io.reactivex.rxkotlin.subscribeBy
import jp.garrator.android.pairs.core.main.Redux.AndroidLocalStore
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.CategorizedRoomListProvider
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.favorite.infra.repository.FavoriteRepository
import jp.garrator.android.pairs.setting.domain.repository.UserSettingRepository
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import unnamed.AppAction
import unnamed.AppEvent
import unnamed.AppState
import unnamed.DisposableBag
import unnamed.Logger5
import unnamed.MainThreadScheduler
import unnamed.MeRepository2
import unnamed.ProfileAction
import unnamed.ReducerStore
import unnamed.Reducer
import unnamed.addTo
import kotlinx.coroutines.launch
import unnamed.viewModelCoroutineScope

/**
 * A local store whose own state is FavoriteState and whose parent is the app store; errors passed
 * to internalNotify are only logged.
 */
class LikeFavoriteViewModel(
    application: Application,
    meRepository: MeRepository2,
    createActor: LikeFavoriteActionCreator,
    appStore: ReducerStore<AppState, AppAction, Reducer>,
    private val favoriteRepository: FavoriteRepository,
    private val userSettingRepository: UserSettingRepository
) : AndroidLocalStore<FavoriteState, AppState, LikeFavoriteViewModel.Action2>(
    application,
    FavoriteState.Factory.getContents(),
    appStore,
    errorHandler = { e -> Logger5.logError(e) }
) {

    private val actionCreator = createActor
    // Kept so observeFavoriteUpdates can reach the app store's event stream after construction.
    private val store = appStore
    // Owns the Rx subscriptions made here; onCleared disposes all of them at once.
    private val disposables = DisposableBag()

    // Starts the initial load during construction, before uiState below is assigned, since Kotlin
    // runs initializers in declaration order.
    init {
        loadInitial()
    }

    // Recomputed whenever either the favorite state or the current user changes; asLiveData
    // collects the upstream only while the LiveData has active observers.
    val uiState: LiveData<ViewState> = combineTuple(stateFlow, meRepository.observeMe())
        .flatMapLatest { (state, me) ->
            val ids = state.contents.map { CoreUserType.ID(it.id) }
            // Fetches details only for ids in the current state, so an Idle state with no contents
            // asks for an empty id list.
            val partners = favoriteRepository.fetchPartnerContents(ids)
            // Carries the state and user along with each partner emission so the next stage builds
            // the view state from one triple.
            partners.map { Triple(state, me, it) }
        }.map { (state, me, items) ->
            when (state) {
                is FavoriteState.Idle -> ViewState.Initial
                is FavoriteState.PartnerListState -> {
                    // The list below follows the order of state.contents, not of the fetched
                    // items: contents [C, A] with fetched partners [A, C] gives items for C then
                    // A.
                    val partners = items.map { it.partner.toDetailPartner() }
                    // Pairs each favorite entry with its loaded partner; entries without one are skipped.
                    val list = state.contents.mapNotNull { content ->
                        partners.firstOrNull { it.id == content.id }?.let { p ->
                            CategorizedRoomListProvider.FavoriteContent(
                                partner = p,
                                createdAt = content.createdAt,
                                latestMessage = content.latestMessage,
                                messageExpiredAt = content.messageExpiredAt
                            )
                        }
                    }

                    // Chooses the view state by the concrete list state; all carry the user,
                    // showInactive flag, total count and matched list, and Loading also carries
                    // isRefresh and isEmpty.
                    when (state) {
                        is FavoriteState.PartnerListState.Empty -> ViewState.Content2.Empty(me, state.isShowInactive, state.totalCount, list)
                        is FavoriteState.PartnerListState.Error -> ViewState.Content2.Error(me, state.isShowInactive, state.totalCount, list)
                        is FavoriteState.PartnerListState.Ideal -> ViewState.Content2.Ideal(me, state.isShowInactive, state.totalCount, list)
                        is FavoriteState.PartnerListState.Loading -> ViewState.Content2.Loading(
                            state.isRefresh,
                            state.isEmpty,
                            me,
                            state.isShowInactive,
                            state.totalCount,
                            list
                        )
                    }
                }
            }
        }
        .distinctUntilChanged()
        .asLiveData(viewModelCoroutineScope.coroutineContext)


    override fun onCleared() {
        // Disposed before the base cleanup, so no later app event can call refresh on a cleared
        // view model.
        disposables.composite().dispose()
        super.onCleared()
    }

    // Each call launches a new initialize action in the view model scope, so it can also restart
    // the list from outside.
    fun loadInitial() {
        launchAction(viewModelCoroutineScope, actionCreator.initialize())
    }

    // Persists the setting first; only when updateShowInactive succeeds does the local state get
    // ToUpdateUserActive and the screen get ShowInactiveUser with the given toast type. On failure
    // nothing changes and nothing is posted.
    fun toggleInactiveUser(showInactive: Boolean, toastType: ProfileAction) {
        viewModelCoroutineScope.launch {
            val result = userSettingRepository.updateShowInactive(showInactive)
            if (result.isSuccess) {
                transitionTo(
                    PresentationAction.ToUpdateUserActive(showInactive)
                )
                postNotify(Action2.ShowInactiveUser(toastType))
            }
        }
    }

    fun loadMore() {
        launchAction(viewModelCoroutineScope, actionCreator.paginate())
    }

    // Also run by observeFavoriteUpdates for each favorite Idle event.
    fun refresh() {
        launchAction(viewModelCoroutineScope, actionCreator.refresh())
    }

    // Launches the action creator's like action for this partner.
    fun updatePartner(partner: Partner.DetailPartner) {
        launchAction(viewModelCoroutineScope, actionCreator.likeAction(partner))
    }

    // This and the click handlers below only post a notification; the view model keeps no state
    // for them.
    fun onLookClick(partner: Partner.DetailPartner) {
        postNotify(Action2.LookClick(partner))
    }

    fun onThanksLikeClick(partner: Partner.DetailPartner) {
        postNotify(Action2.ThanksLikeClick(partner))
    }

    fun onLookInReview(partner: Partner.DetailPartner) {
        postNotify(Action2.LookInReview(partner))
    }

    fun onFreeLikeClick(partner: Partner.DetailPartner) {
        postNotify(Action2.FreeLike(partner))
    }

    fun onNavigate(id: String) {
        postNotify(Action2.Navigate(id))
    }

    // Retry goes through observeLocalChanges with ToFetchNext rather than through the action
    // creator, while onRefreshClick below sends ToRetry.
    fun onRetryClick() {
        transitionTo(PresentationAction.ToFetchNext)
    }

    fun onRefreshClick() {
        transitionTo(PresentationAction.ToRetry)
    }


    // Must be called for FavoriteEvent.Idle events from the app store to trigger refresh; events
    // are filtered by type and moved to the main thread. Each call adds another subscription to
    // the bag, held until onCleared.
    fun observeFavoriteUpdates() {
        store.observeEvents()
            .ofType(AppEvent.FavoriteEvent.Idle::class.java)
            .observeOn(MainThreadScheduler.mainScheduler)
            .subscribeBy { refresh() }
            .addTo(disposables.composite())
    }

    // One-shot messages the screen receives through postNotify, each carrying what it needs to
    // act.
    sealed class Action2 : unnamed.Action2 {
        data class FreeLike(val partner: Partner.DetailPartner) : Action2()
        data class LookClick(val partner: Partner.DetailPartner) : Action2()
        data class ThanksLikeClick(val partner: Partner.DetailPartner) : Action2()
        data class ShowInactiveUser(val toastType: ProfileAction) : Action2()
        data class LookInReview(val partner: Partner.DetailPartner) : Action2()
        data class Navigate(val id: String) : Action2()
        data object RefreshPartner : Action2()
    }

    // Each state sets the visibility of the progress, list, empty and error views as View
    // constants for direct binding; distinctUntilChanged upstream relies on data class equality to
    // skip identical states.
    sealed class ViewState {

        abstract val progressVisibility: Int
        abstract val listVisibility: Int
        abstract val emptyVisibility: Int
        abstract val errorVisibility: Int
        abstract val isRefreshing: Boolean

        /**
         * Used while the favorite state is Idle: only the progress view is visible.
         */
        data object Initial : ViewState() {
            override val progressVisibility = View.VISIBLE
            override val listVisibility = View.GONE
            override val emptyVisibility = View.GONE
            override val errorVisibility = View.GONE
            override val isRefreshing = false
        }

        sealed class Content2 : ViewState() {
            data class Ideal(
                val me: Me,
                override val showInactive: Boolean,
                val totalCount: Int,
                val contents: List<CategorizedRoomListProvider.FavoriteContent>
            ) : Content2() {
                /**
                 * In this state only the empty view is visible and the list view is hidden.
                 */
                override val progressVisibility = View.GONE
                override val listVisibility = View.GONE
                override val emptyVisibility = View.VISIBLE
                override val errorVisibility = View.GONE
                override val isRefreshing = false
            }

            data class Error(
                val me: Me,
                override val showInactive: Boolean,
                val totalCount: Int,
                val contents: List<CategorizedRoomListProvider.FavoriteContent>
            ) : Content2() {
                /**
                 * Both the empty and error views are shown, with progress and list hidden.
                 */
                override val progressVisibility = View.GONE
                override val listVisibility = View.GONE
                override val emptyVisibility = View.VISIBLE
                override val errorVisibility = View.VISIBLE
                override val isRefreshing = false
            }

            data class Empty(
                val me: Me,
                override val showInactive: Boolean,
                val totalCount: Int,
                val contents: List<CategorizedRoomListProvider.FavoriteContent>
            ) : Content2() {
                /**
                 * Only the list view is visible here.
                 */
                override val progressVisibility = View.GONE
                override val listVisibility = View.VISIBLE
                override val emptyVisibility = View.GONE
                override val errorVisibility = View.GONE
                override val isRefreshing = false
            }

            data class Loading(
                val isRefresh: Boolean,
                val isEmpty: Boolean,
                val me: Me,
                override val showInactive: Boolean,
                val totalCount: Int,
                val contents: List<CategorizedRoomListProvider.FavoriteContent>
            ) : Content2() {
                /**
                 * For a refresh over a non-empty list (isRefresh true, isEmpty false): progress
                 * GONE, list GONE, empty VISIBLE, error VISIBLE, and isRefreshing true.
                 */
                override val progressVisibility = if (isRefresh) View.GONE else View.VISIBLE
                override val listVisibility = if (isEmpty) View.VISIBLE else View.GONE
                override val emptyVisibility = if (isEmpty) View.GONE else View.VISIBLE
                override val errorVisibility = View.VISIBLE
                override val isRefreshing = isRefresh
            }

            /**
             * Declared on Content2 so code holding any list state can read the flag without
             * matching the subclass.
             */
            abstract val showInactive: Boolean
        }
    }
}
