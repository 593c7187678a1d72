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
import unnamed.ActionContext
import unnamed.AppState
import unnamed.NotifyListener
import unnamed.Selector
import unnamed.StateSyncer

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
    ): StateSyncer<FavoriteState, AppState, FavoriteState, LikeFavoriteViewModel.Action2> {
        return LikeAction(partner)
    }

    companion object
}

private class InitializeAction(
    private val favoriteRepository: FavoriteRepository,
    private val userSettingRepository: UserSettingRepository,
) : FavoriteReducer() {
    override suspend fun syncState(
        state: Selector<out FavoriteState>,
        dispatcher: ActionContext<FavoriteState, AppState>,
        action: NotifyListener<LikeFavoriteViewModel.Action2>,
    ) {
        // A failed read of the setting falls back to false. The flag is stored through
        // ToInitialize, so later paginate and refresh calls fetch with the same value.
        val isShowInactive = userSettingRepository.getShowInactive().getOrDefault(false)
        favoriteRepository.fetchFavoriteUsers(
            0,
            10,
            isShowInactive,
        ).onSuccess { result ->
            if (result.contents.isEmpty()) {
                // An empty first page goes straight to the empty state, and no global partners or
                // screen ids are dispatched.
                dispatcher.dispatch(PresentationAction.ToRefresh)
                return
            }
            // Global state gets the full partner objects, while the local FavoriteContent keeps
            // only the id, creation time and message fields.
            dispatcher.dispatchGlobal(
                FavoriteAction.ToPutAllPartner(result.contents.map { it.partner }),
            )
            dispatcher.dispatchGlobal(
                FavoriteAction.ToPartnerScreen(result.contents.map { it.partner.id }),
            )
            // The offset is set to the page size, so the first paginate fetches from 10. For
            // example, with a total of 25, paginate fetches at offsets 10 and 20, then stops once
            // 25 contents are held.
            dispatcher.dispatch(
                PresentationAction.ToInitialize(
                    isShowInactive = isShowInactive,
                    totalCount = result.total,
                    offset = 10,
                    contents = result.contents.map {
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
            dispatcher.dispatch(PresentationAction.ToRestore)
        }
    }
}

private class PaginateAction(
    private val favoriteRepository: FavoriteRepository,
) : FavoriteReducer() {
    override suspend fun syncState(
        state: Selector<out FavoriteState>,
        dispatcher: ActionContext<FavoriteState, AppState>,
        action: NotifyListener<LikeFavoriteViewModel.Action2>,
    ) {
        // This snapshot is taken before the fetch, and both the merged list and the next offset
        // are built from it.
        val s = state.select()
        // Only error and ideal list states can page. Idle, loading and empty return without
        // fetching.
        when (s) {
            FavoriteState.Idle -> {
                return
            }
            is FavoriteState.PartnerListState.Loading,
            is FavoriteState.PartnerListState.Empty,
                -> return
            is FavoriteState.PartnerListState.Error,
            is FavoriteState.PartnerListState.Ideal,
                -> Unit
        }
        // Stops once every item is loaded, for example a total of 20 with 20 contents held.
        if (s.totalCount == s.contents.size) return
        // Dispatched before the request, so the state changes while the fetch runs.
        dispatcher.dispatch(PresentationAction.ToRetry)
        // Fetches ten items from the stored offset with the stored inactive flag. The new page is
        // appended to the snapshot, and distinct() drops entries equal to ones already present: 10
        // held plus 10 fetched, 2 of them equal, gives 18.
        favoriteRepository.fetchFavoriteUsers(
            s.offset,
            10,
            s.isShowInactive,
        ).onSuccess { result ->
            val contents = (s.contents + result.contents.map {
                FavoriteState.FavoriteContent(
                    id = it.partner.id,
                    createdAt = it.createdAt,
                    latestMessage = it.latestMessage,
                    messageExpiredAt = it.messageExpiredAt,
                )
            }).distinct()
            // The merged list is empty only when both the snapshot and the new page are empty.
            if (contents.isEmpty()) {
                dispatcher.dispatch(PresentationAction.ToRefresh)
                return
            }
            // Only the new page's partners are stored globally, but the screen id list covers the
            // whole merged list.
            dispatcher.dispatchGlobal(
                FavoriteAction.ToPutAllPartner(result.contents.map { it.partner }),
            )
            dispatcher.dispatchGlobal(
                FavoriteAction.ToPartnerScreen(contents.map { it.id }),
            )
            // The offset always grows by 10, no matter how many items came back or were dropped as
            // duplicates. For example, 10 becomes 20.
            dispatcher.dispatch(
                PresentationAction.ToIdeal(
                    totalCount = result.total,
                    offset = s.offset + 10,
                    contents = contents,
                ),
            )
        }.onFailure {
            dispatcher.dispatch(PresentationAction.ToRestore)
        }
    }
}

private class RefreshAction(
    private val favoriteRepository: FavoriteRepository,
) : FavoriteReducer() {
    override suspend fun syncState(
        state: Selector<out FavoriteState>,
        dispatcher: ActionContext<FavoriteState, AppState>,
        action: NotifyListener<LikeFavoriteViewModel.Action2>,
    ) {
        // Refresh runs from the empty, error and ideal states, so an empty or failed list can be
        // reloaded. Idle and loading return.
        val s = state.select()
        when (s) {
            FavoriteState.Idle -> {
                return
            }
            is FavoriteState.PartnerListState.Loading -> return
            is FavoriteState.PartnerListState.Empty,
            is FavoriteState.PartnerListState.Error,
            is FavoriteState.PartnerListState.Ideal,
                -> Unit
        }
        dispatcher.dispatch(PresentationAction.ToClear)

        // Refetches from offset 0 and replaces the list instead of merging, resetting the offset
        // to 10.
        favoriteRepository.fetchFavoriteUsers(
            0,
            10,
            s.isShowInactive,
        ).onSuccess { result ->
            val contents = result.contents.map {
                FavoriteState.FavoriteContent(
                    id = it.partner.id,
                    createdAt = it.createdAt,
                    latestMessage = it.latestMessage,
                    messageExpiredAt = it.messageExpiredAt,
                )
            }
            if (contents.isEmpty()) {
                dispatcher.dispatch(PresentationAction.ToRefresh)
                return
            }
            dispatcher.dispatchGlobal(
                FavoriteAction.ToPutAllPartner(result.contents.map { it.partner }),
            )
            dispatcher.dispatchGlobal(
                FavoriteAction.ToPartnerScreen(contents.map { it.id }),
            )
            dispatcher.dispatch(
                PresentationAction.ToIdeal(
                    totalCount = result.total,
                    offset = 10,
                    contents = contents,
                ),
            )
            // The RefreshPartner event is sent only after a non-empty reload succeeds, and after
            // all the state dispatches.
            action.postNotify(LikeFavoriteViewModel.Action2.RefreshPartner)
        }.onFailure {
            dispatcher.dispatch(PresentationAction.ToRestore)
        }
    }
}

/**
 * Implements ExecutableAction directly, hands the local state through unchanged, and makes no
 * repository call.
 */
private class LikeAction(
    private val partner: Partner.DetailPartner,
) : StateSyncer<FavoriteState, AppState, FavoriteState, LikeFavoriteViewModel.Action2> {
    override fun select(
        localSelector: Selector<FavoriteState>,
        globalSelector: Selector<AppState>,
    ): Selector<out FavoriteState> {
        return localSelector
    }

    override suspend fun syncState(
        state: Selector<out FavoriteState>,
        dispatcher: ActionContext<FavoriteState, AppState>,
        action: NotifyListener<LikeFavoriteViewModel.Action2>,
    ) {
        // The liked partner is stored globally before ToRefreshPartner is dispatched, so the local
        // update follows the stored change.
        dispatcher.dispatchGlobal(FavoriteAction.ToRefreshPartner(partner))
        dispatcher.dispatch(PresentationAction.ToFetchNext)
    }
}
