/*
 * Builds the actions for the liked-favorites list. Each action reads the current FavoriteState and
 * fetches pages of ten from FavoriteRepository. It then dispatches local presentation actions,
 * plus global actions that store the full partners and the screen's partner ids. Initialize loads
 * the first page with the show-inactive setting, paginate appends the next page from the stored
 * offset, and refresh reloads the first page and then sends RefreshPartner. Paginate and refresh
 * return at once from Idle, so initialize must run first to put a list state in place.
 */
package jp.garrator.android.pairs.favorite.presentation

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.favorite.infra.repository.FavoriteRepository
import jp.garrator.android.pairs.setting.domain.repository.UserSettingRepository
import unnamed.Dispatcher
import unnamed.EventSender
import unnamed.ExecutableAction
import unnamed.GlobalState
import unnamed.StateSelector

class LikeFavoriteActionCreator(
    private val favoriteRepository: FavoriteRepository,
    private val userSettingRepository: UserSettingRepository,
) {
    fun initialize(): FavoriteReducer {
        return InitializeAction(favoriteRepository, userSettingRepository)
    }

    fun paginate(): FavoriteReducer {
        return PaginateAction(favoriteRepository)
    }

    fun refresh(): FavoriteReducer {
        return RefreshAction(favoriteRepository)
    }

    fun likeAction(
        partner: Partner.DetailPartner,
    ): ExecutableAction<FavoriteState, GlobalState, FavoriteState, LikeFavoriteViewModel.Action2> {
        return LikeAction(partner)
    }

    companion object
}

private class InitializeAction(
    private val favoriteRepository: FavoriteRepository,
    private val userSettingRepository: UserSettingRepository,
) : FavoriteReducer() {
    override suspend fun execute(
        state: StateSelector<out FavoriteState>,
        dispatcher: Dispatcher<FavoriteState, GlobalState>,
        action: EventSender<LikeFavoriteViewModel.Action2>,
    ) {
        // A failed read of the setting falls back to false. The flag is stored through
        // ToInitialize, so later paginate and refresh calls fetch with the same value.
        val isShowInactive = userSettingRepository.isShowInactiveFlow().getOrDefault(false)
        favoriteRepository.fetchFavoriteUsers(
            0,
            10,
            isShowInactive,
        ).onSuccess { result ->
            if (result.getContents().isEmpty()) {
                // An empty first page goes straight to the empty state, and no global partners or
                // screen ids are dispatched.
                dispatcher.dispatch(PresentationAction.ToEmpty)
                return
            }
            // Global state gets the full partner objects, while the local FavoriteContent keeps
            // only the id, creation time and message fields.
            dispatcher.dispatchGlobal(
                FavoriteAction.ToPutAllPartner(result.getContents().map { it.partner }),
            )
            dispatcher.dispatchGlobal(
                FavoriteAction.ToPartnerScreen(result.getContents().map { it.partner.id }),
            )
            // The offset is set to the page size, so the first paginate fetches from 10. For
            // example, with a total of 25, paginate fetches at offsets 10 and 20, then stops once
            // 25 contents are held.
            dispatcher.dispatch(
                PresentationAction.ToInitialize(
                    isShowInactive = isShowInactive,
                    totalCount = result.total,
                    offset = 10,
                    favoriteUsers = result.getContents().map {
                        FavoriteState.FavoriteContent(
                            id = it.partner.id,
                            createdAt = it.createdAt,
                            latestMessage = it.latestMessage,
                            messageExpiredAt = it.messageExpiredAt,
                        )
                    },
                ),
            )
        }.onFailure {
            // Any fetch failure moves to the retry state, and nothing global is dispatched.
            dispatcher.dispatch(PresentationAction.ToRetry)
        }
    }
}

private class PaginateAction(
    private val favoriteRepository: FavoriteRepository,
) : FavoriteReducer() {
    override suspend fun execute(
        state: StateSelector<out FavoriteState>,
        dispatcher: Dispatcher<FavoriteState, GlobalState>,
        action: EventSender<LikeFavoriteViewModel.Action2>,
    ) {
        // This snapshot is taken before the fetch, and both the merged list and the next offset
        // are built from it.
        val s = state.value
        // Only error and ideal list states can page. Idle, loading and empty return without
        // fetching.
        when (s) {
            FavoriteState.Idle -> {
                return
            }
            is FavoriteState.PartnerListState.LoadingListState,
            is FavoriteState.PartnerListState.EmptyListState,
                -> return
            is FavoriteState.PartnerListState.ErrorListState,
            is FavoriteState.PartnerListState.IdealListState,
                -> Unit
        }
        // Stops once every item is loaded, for example a total of 20 with 20 contents held.
        if (s.getTotalCount() == s.getContents().size) return
        // Dispatched before the request, so the state changes while the fetch runs.
        dispatcher.dispatch(PresentationAction.ToFetchNext)
        // Fetches ten items from the stored offset with the stored inactive flag. The new page is
        // appended to the snapshot, and distinct() drops entries equal to ones already present: 10
        // held plus 10 fetched, 2 of them equal, gives 18.
        favoriteRepository.fetchFavoriteUsers(
            s.getOffset(),
            10,
            s.isShowInactive(),
        ).onSuccess { result ->
            val contents = (s.getContents() + result.getContents().map {
                FavoriteState.FavoriteContent(
                    id = it.partner.id,
                    createdAt = it.createdAt,
                    latestMessage = it.latestMessage,
                    messageExpiredAt = it.messageExpiredAt,
                )
            }).distinct()
            // The merged list is empty only when both the snapshot and the new page are empty.
            if (contents.isEmpty()) {
                dispatcher.dispatch(PresentationAction.ToEmpty)
                return
            }
            // Only the new page's partners are stored globally, but the screen id list covers the
            // whole merged list.
            dispatcher.dispatchGlobal(
                FavoriteAction.ToPutAllPartner(result.getContents().map { it.partner }),
            )
            dispatcher.dispatchGlobal(
                FavoriteAction.ToPartnerScreen(contents.map { it.id }),
            )
            // The offset always grows by 10, no matter how many items came back or were dropped as
            // duplicates. For example, 10 becomes 20.
            dispatcher.dispatch(
                PresentationAction.ToIdeal(
                    totalCount = result.total,
                    offset = s.getOffset() + 10,
                    favoriteUsers = contents,
                ),
            )
        }.onFailure {
            dispatcher.dispatch(PresentationAction.ToRetry)
        }
    }
}

private class RefreshAction(
    private val favoriteRepository: FavoriteRepository,
) : FavoriteReducer() {
    override suspend fun execute(
        state: StateSelector<out FavoriteState>,
        dispatcher: Dispatcher<FavoriteState, GlobalState>,
        action: EventSender<LikeFavoriteViewModel.Action2>,
    ) {
        // Refresh runs from the empty, error and ideal states, so an empty or failed list can be
        // reloaded. Idle and loading return.
        val s = state.value
        when (s) {
            FavoriteState.Idle -> {
                return
            }
            is FavoriteState.PartnerListState.LoadingListState -> return
            is FavoriteState.PartnerListState.EmptyListState,
            is FavoriteState.PartnerListState.ErrorListState,
            is FavoriteState.PartnerListState.IdealListState,
                -> Unit
        }
        dispatcher.dispatch(PresentationAction.ToRefresh)

        // Refetches from offset 0 and replaces the list instead of merging, resetting the offset
        // to 10.
        favoriteRepository.fetchFavoriteUsers(
            0,
            10,
            s.isShowInactive(),
        ).onSuccess { result ->
            val contents = result.getContents().map {
                FavoriteState.FavoriteContent(
                    id = it.partner.id,
                    createdAt = it.createdAt,
                    latestMessage = it.latestMessage,
                    messageExpiredAt = it.messageExpiredAt,
                )
            }
            if (contents.isEmpty()) {
                dispatcher.dispatch(PresentationAction.ToEmpty)
                return
            }
            dispatcher.dispatchGlobal(
                FavoriteAction.ToPutAllPartner(result.getContents().map { it.partner }),
            )
            dispatcher.dispatchGlobal(
                FavoriteAction.ToPartnerScreen(contents.map { it.id }),
            )
            dispatcher.dispatch(
                PresentationAction.ToIdeal(
                    totalCount = result.total,
                    offset = 10,
                    favoriteUsers = contents,
                ),
            )
            // The RefreshPartner event is sent only after a non-empty reload succeeds, and after
            // all the state dispatches.
            action.send(LikeFavoriteViewModel.Action2.RefreshPartner)
        }.onFailure {
            dispatcher.dispatch(PresentationAction.ToRetry)
        }
    }
}

/**
 * Implements ExecutableAction directly, hands the local state through unchanged, and makes no
 * repository call.
 */
private class LikeAction(
    private val partner: Partner.DetailPartner,
) : ExecutableAction<FavoriteState, GlobalState, FavoriteState, LikeFavoriteViewModel.Action2> {
    override fun select(
        localSelector: StateSelector<out FavoriteState>,
        globalSelector: StateSelector<out GlobalState>,
    ): StateSelector<out FavoriteState> {
        return localSelector
    }

    override suspend fun execute(
        state: StateSelector<out FavoriteState>,
        dispatcher: Dispatcher<FavoriteState, GlobalState>,
        action: EventSender<LikeFavoriteViewModel.Action2>,
    ) {
        // The liked partner is stored globally before ToRefreshPartner is dispatched, so the local
        // update follows the stored change.
        dispatcher.dispatchGlobal(FavoriteAction.ToPutPartner(partner))
        dispatcher.dispatch(PresentationAction.ToRefreshPartner)
    }
}
